/*
 * Robolectric tests of the booking history screens, using BookingTest's helpers to make the
 * bookings first. row() builds a list row through its adapter and joins the text of whichever
 * known field ids it has, each followed by "|", so the one helper reads both HistoryAdapter rows
 * and the two-line seat rows. history() and details() open a screen and wait until its list
 * adapter is set.
 */
package com.belsatia.asianbus;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends ScreenTest {

    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.jdate, R.id.route, R.id.ticket, android.R.id.text1, android.R.id.text2}) {
            TextView field = (TextView) row.findViewById(id);
            // An id the row lacks adds nothing, not even the separator; a seat row, for example,
            // gives "Seat L1|Price 500|".
            text.append(field == null ? "" : field.getText() + "|");
        }
        return text.toString();
    }

    /** Opens the booking history from the menu, once its list has loaded. */
    static ViewHistory history() throws Exception {
        click(launch(MainMenu.class), R.id.btnHistory);
        ViewHistory history = next(ViewHistory.class);
        // The adapter is set only when the history call answers, so a null adapter means the list
        // is still loading.
        await(() -> history.listview.getAdapter() != null);
        return history;
    }

    /** Opens the details of the history's row at that position, once its list has loaded. */
    static ViewHistoryDetails details(ViewHistory history, int position) throws Exception {
        history.listview.performItemClick(null, position, position);
        ViewHistoryDetails details = next(ViewHistoryDetails.class);
        await(() -> details.listview.getAdapter() != null);
        return details;
    }

    @Test
    public void historyListsTheBookingsAndOpensTheirSeats() throws Exception {
        signIn(CUSTOMER);
        // Before any booking the seeded service lists no history for the customer.
        assertEquals(0, history().listview.getCount());
        BookingTest.book(0, R.id.btnl1, R.id.btnr1);
        BookingTest.book(1, R.id.btnr2);
        ViewHistory history = history();
        // No date was picked, so the bookings carry the ActDt kept in the "SelDate" preferences.
        String today = history.getSharedPreferences("SelDate", 0).getString("ActDt", "-");
        assertEquals(2, history.listview.getCount());
        // Rows come in booking order, and a customer's booking shows ticket "-".
        assertEquals(today + "|Pune - Mumbai|Ticket -|", row(history.listview, 0));
        assertEquals(today + "|Mumbai - Goa|Ticket -|", row(history.listview, 1));

        ViewHistoryDetails details = details(history, 0);
        // Bookings get service ids counting up from 1001, so row 0, the first booking, is 1001.
        assertEquals("1001", details.getIntent().getStringExtra("bookingId"));
        assertEquals(2, details.listview.getCount());
        assertEquals("Seat L1|Price 500|", row(details.listview, 0));
        assertEquals("Seat R1|Price 450|", row(details.listview, 1));
        details.onBackPressed();
        next(ViewHistory.class).onBackPressed();
        next(MainMenu.class);
    }

    @Test
    public void agentsBookingWithTheCustomerFormUnsentIsListedWithoutTicket() throws Exception {
        signIn(AGENT);
        // The first agent booking's form is sent with ticket TK-9; the second's is left unsent, so
        // that booking is listed with nothing after "Ticket ".
        AlertDialog form = BookingTest.agentForm(R.id.btnr3, R.id.btnr4);
        ((TextView) form.findViewById(R.id.ticketno)).setText("TK-9");
        form.findViewById(R.id.btnOk).performClick();
        next(MainMenu.class);
        BookingTest.agentForm(R.id.btnr5);
        ViewHistory history = history();
        String today = history.getSharedPreferences("SelDate", 0).getString("ActDt", "-");
        assertEquals(2, history.listview.getCount());
        assertEquals(today + "|Pune - Mumbai|Ticket TK-9|", row(history.listview, 0));
        assertEquals(today + "|Pune - Mumbai|Ticket |", row(history.listview, 1));

        // Only R5 belongs to the second booking, at its fare of 450.
        ViewHistoryDetails details = details(history, 1);
        assertEquals(1, details.listview.getCount());
        assertEquals("Seat R5|Price 450|", row(details.listview, 0));
    }
}
