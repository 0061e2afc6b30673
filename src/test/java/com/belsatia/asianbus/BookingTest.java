/*
 * Robolectric tests that drive the booking flow against the local booking service ScreenTest
 * starts: menu, route choice, seat map, wallet check, payment and the agent's customer form. The
 * static helpers chain screens with next(), which waits for the intent the app started and builds
 * that screen from it, so each helper returns the screen it reached and HistoryTest reuses them. A
 * seat's state is read from the drawable its button background was created from: green for
 * selected, red for booked, grey and white as the map draws seats it has loaded. Each test first
 * signs in as one of ScreenTest's users.
 */
package com.belsatia.asianbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends ScreenTest {

    /**
     * Gives the drawable resource the seat's background was created from, which is how these tests
     * read a seat's colour.
     */
    static int colour(Activity screen, int seat) {
        return shadowOf(screen.findViewById(seat).getBackground()).getCreatedFromResId();
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** From the menu through BusBookStepOne's route at that position to its loaded seat map. */
    static BusBookStepTwo seatMap(int route) throws Exception {
        click(launch(MainMenu.class), R.id.btnBook);
        BusBookStepOne one = next(BusBookStepOne.class);
        // The spinner fills only when GetRoutes answers; the seeded service has two routes, so a
        // count of 2 means the adapter is set.
        await(() -> one.spinner.getCount() == 2);
        // BusBookStepOne sends the route at the spinner's selected position, so this selection
        // picks the route.
        one.spinner.setSelection(route);
        click(one, R.id.btnProceed);
        return loaded(next(BusBookStepTwo.class));
    }

    static BusBookStepTwo loaded(BusBookStepTwo map) throws InterruptedException {
        // Polls until btnr20's background is grey or white, taken as the sign that the seat map's
        // answer has arrived.
        await(() -> colour(map, R.id.btnr20) == R.drawable.seatgrey || colour(map, R.id.btnr20) == R.drawable.seatwhite);
        return map;
    }

    /** Selects the seats and proceeds through the wallet check to BusBookStepThree. */
    static BusBookStepThree proceed(BusBookStepTwo map, int... seats) throws Exception {
        // Each click toggles a seat, so listing the same seat twice leaves it unselected.
        for (int seat : seats) {
            click(map, seat);
        }
        click(map, R.id.btnProceed);
        return next(BusBookStepThree.class);
    }

    /** A customer's booking, paid from the wallet, up to the menu it returns to. */
    static void book(int route, int... seats) throws Exception {
        // BusBookStepThree pays and returns to MainMenu by itself; its toast text "Ticket Booked "
        // keeps the trailing space.
        proceed(seatMap(route), seats);
        next(MainMenu.class);
        assertEquals("Ticket Booked ", ShadowToast.getTextOfLatestToast());
    }

    static String wallet() throws Exception {
        ShowWalletInfo wallet = launch(ShowWalletInfo.class);
        // The balance view stays empty until GetWalletBalance answers.
        await(() -> !text(wallet, R.id.balance).isEmpty());
        return text(wallet, R.id.balance);
    }

    @Test
    public void menuOpensBookingHistoryAndWallet() throws Exception {
        signIn(CUSTOMER);
        click(launch(MainMenu.class), R.id.btnBook);
        next(BusBookStepOne.class).onBackPressed();
        click(next(MainMenu.class), R.id.btnHistory);
        next(ViewHistory.class);
        // ViewHistory is left open here, so a fresh menu is launched for the wallet button.
        click(launch(MainMenu.class), R.id.btnWallet);
        ShowWalletInfo wallet = next(ShowWalletInfo.class);
        // 2000 is the customer's seeded balance, before any booking.
        await(() -> text(wallet, R.id.balance).equals("Wallet balance: 2000"));
        wallet.onBackPressed();
        next(MainMenu.class);
    }

    @Test
    public void chosenRouteOpensItsSeatMap() throws Exception {
        signIn(CUSTOMER);
        BusBookStepTwo map = seatMap(1);
        // Route 1 is the seed's second route, and these extras are exactly the fields
        // BusBookStepOne read from its row.
        assertEquals("MH14CD5678", map.getIntent().getStringExtra("busNo"));
        assertEquals("Mumbai", map.getIntent().getStringExtra("routeFrom"));
        assertEquals("Goa", map.getIntent().getStringExtra("routeTo"));
        assertEquals(R.drawable.seatgrey, colour(map, R.id.btnM));
        assertEquals(R.drawable.seatwhite, colour(map, R.id.btnr20));
    }

    @Test
    public void seatsToggleIntoTheBookedListAndTotal() throws Exception {
        signIn(CUSTOMER);
        BusBookStepTwo map = seatMap(0);
        // Proceeding with nothing selected only shows a toast and stays on the map.
        click(map, R.id.btnProceed);
        assertEquals("Book atleast one seat before proceed.", ShadowToast.getTextOfLatestToast());
        // A grey seat ignores clicks: it neither turns green nor joins the booked list.
        assertEquals(R.drawable.seatgrey, colour(map, R.id.btnl20));
        click(map, R.id.btnl20);
        assertEquals("", text(map, R.id.txtBkd));

        // Seats join txtBkd in click order, separated by spaces, and the total shows as a float:
        // R10, R1 and L3 give 1400.0, and deselecting R1 drops it to 950.0, so R1 costs 450.
        click(map, R.id.btnr10);
        click(map, R.id.btnr1);
        click(map, R.id.btnl3);
        assertEquals(R.drawable.seatgreen, colour(map, R.id.btnr1));
        assertEquals("R10 R1 L3", text(map, R.id.txtBkd));
        assertEquals("1400.0", text(map, R.id.txtPrc));
        click(map, R.id.btnr1);
        assertEquals(R.drawable.seatwhite, colour(map, R.id.btnr1));
        assertEquals("R10 L3", text(map, R.id.txtBkd));
        assertEquals("950.0", text(map, R.id.txtPrc));

        // Clicking the header leaves the map for a new MainMenu.
        click(map, R.id.header);
        next(MainMenu.class);
    }

    @Test
    public void customerPaysFromTheWalletAndTheSeatTurnsRed() throws Exception {
        signIn(CUSTOMER);
        // L1 at 500 and R1 at 450 take 950 from the seeded 2000, leaving 1050.
        book(0, R.id.btnl1, R.id.btnr1);
        assertEquals("Wallet balance: 1050", wallet());
        BusBookStepTwo map = seatMap(0);
        assertEquals(R.drawable.seatred, colour(map, R.id.btnl1));
        assertEquals(R.drawable.seatred, colour(map, R.id.btnr1));
        // A booked, red seat ignores clicks as well.
        click(map, R.id.btnl1);
        assertEquals(R.drawable.seatred, colour(map, R.id.btnl1));
        assertEquals("", text(map, R.id.txtBkd));
    }

    @Test
    public void travelDateReloadsTheSeatMapForThatDate() throws Exception {
        signIn(CUSTOMER);
        // L1 is booked for the default date only; on the day picked three days later it shows
        // white again.
        book(0, R.id.btnl1);
        BusBookStepTwo today = seatMap(0);
        assertEquals("Select Date", text(today, R.id.btnShowCal));
        click(today, R.id.btnShowCal);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 3);
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DATE));
        // Confirming the picker starts a new BusBookStepTwo for that date instead of redrawing
        // this one, hence next().
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        BusBookStepTwo then = loaded(next(BusBookStepTwo.class));
        // The stored ActDt is built with formatDate2 and the button text with formatDate, so both
        // expected values come from the same calendar fields, with Calendar.MONTH passed as the
        // zero-based value it is.
        String day = BusBookStepTwo.formatDate2(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DATE));
        assertEquals(day, then.datesaver.getString("ActDt", "-"));
        assertEquals(BusBookStepTwo.formatDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DATE)),
                text(then, R.id.btnShowCal));
        assertEquals(R.drawable.seatwhite, colour(then, R.id.btnl1));
        BusBookStepThree three = proceed(then, R.id.btnl1);
        // The picked date reaches BusBookStepThree as jrndts, in the same form as the stored
        // ActDt.
        assertEquals(day, three.jrndts);
    }

    @Test
    public void walletNotAboveTheFareSendsToTheWallet() throws Exception {
        signIn(SHORT_WALLET);
        // SHORT_WALLET's seeded 450 equals R1's fare, and that is still refused, as the test name
        // says.
        proceed(seatMap(0), R.id.btnr1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Insufficient Fund", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog opens the wallet screen, whose balance is still the full 450.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShowWalletInfo wallet = next(ShowWalletInfo.class);
        await(() -> text(wallet, R.id.balance).equals("Wallet balance: 450"));
    }

    @Test
    public void seatTakenMeanwhileFailsTheBookingBackToTheRoutes() throws Exception {
        signIn(CUSTOMER);
        // The first map holds L2 selected but unpaid; book() then buys L2 through a second map, so
        // proceeding from the first reaches payment with a seat already taken.
        BusBookStepTwo first = seatMap(0);
        click(first, R.id.btnl2);
        book(0, R.id.btnl2);
        proceed(first);
        // The failure dialog appears only after the service answers, so the test polls for its
        // title instead of reading the latest dialog once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Booking Failed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(failed).getMessage().toString().startsWith("Seat L2 is already booked"));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(BusBookStepOne.class);
        // 2000 minus the 500 paid for L2 once gives 1500, so the failed attempt charged nothing.
        assertEquals("Wallet balance: 1500", wallet());
    }

    /** Books the seats as the agent up to the customer form, and returns the form. */
    static AlertDialog agentForm(int... seats) throws Exception {
        BusBookStepThree three = proceed(seatMap(0), seats);
        // Waiting for a dialog that holds a ticketno field picks the customer form over other
        // dialogs, such as the waiting one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ticketno) != null);
        // While the form is open the pending booking id is kept under "bookingid" in the "BkngId"
        // preferences.
        assertEquals(three.bkngid, three.getSharedPreferences("BkngId", 0).getString("bookingid", "-"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void agentBooksForACustomerThroughTheForm() throws Exception {
        signIn(AGENT);
        AlertDialog form = agentForm(R.id.btnl1);
        ((TextView) form.findViewById(R.id.name)).setText("Nila Shah");
        ((TextView) form.findViewById(R.id.mobilenumber)).setText("9333333333");
        ((TextView) form.findViewById(R.id.ticketno)).setText("T-77");
        // Sending the form completes the booking and removes the stored id, so reading it gives
        // the default "-".
        form.findViewById(R.id.btnOk).performClick();
        next(MainMenu.class);
        assertEquals("Ticket Booked ", ShadowToast.getTextOfLatestToast());
        assertEquals("-", RuntimeEnvironment.getApplication().getSharedPreferences("BkngId", 0).getString("bookingid", "-"));
        assertEquals(R.drawable.seatred, colour(seatMap(0), R.id.btnl1));
    }

    @Test
    public void agentsUnfinishedBookingIsCancelledAtTheNextBooking() throws Exception {
        signIn(AGENT);
        // The first form stays unsent, yet its seat already shows red, so the booking exists
        // before the form is sent.
        AlertDialog unsent = agentForm(R.id.btnl1);
        assertEquals(R.drawable.seatred, colour(seatMap(0), R.id.btnl1));
        agentForm(R.id.btnl5);
        // Starting the next agent booking cancels the unsent one: the service's answer "1" is
        // toasted and L1 turns white again.
        await(() -> "1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.seatwhite, colour(seatMap(0), R.id.btnl1));

        // The cancelled booking's form now fails with "Booking details not saved", and the stored
        // id stays at the second booking's 1002.
        unsent.findViewById(R.id.btnOk).performClick();
        next(MainMenu.class);
        assertEquals("Booking details not saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", RuntimeEnvironment.getApplication().getSharedPreferences("BkngId", 0).getString("bookingid", "-"));
    }

    @Test
    public void bookingCallsThatCannotReachTheServiceLeaveTheScreen() throws Exception {
        signIn(AGENT);
        AlertDialog form = agentForm(R.id.btnl1);
        // With the service stopped the form's call fails, yet the app still goes to MainMenu and
        // keeps the pending id 1001.
        service.stop(0);
        form.findViewById(R.id.btnOk).performClick();
        next(MainMenu.class);
        assertEquals("Booking details not saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("BkngId", 0).getString("bookingid", "-"));

        // BusBookStepThree opened with no extras while the service is down falls back to
        // BusBookStepOne with SoapTask's unreachable-server toast.
        launch(BusBookStepThree.class);
        next(BusBookStepOne.class);
        assertEquals("Server not reachable. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
