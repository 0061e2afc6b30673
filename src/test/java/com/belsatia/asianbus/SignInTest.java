/*
 * Drives the sign-in screens through Robolectric: first start by mobile number and OTP, unlocking
 * with a saved passcode, an unknown number, registration, and a wrong OTP. Each test moves from
 * screen to screen with the inherited helpers, typing into fields and clicking buttons. It then
 * checks the toasts, dialogs and shared preferences the screens leave behind, matching the booking
 * service's messages word for word. Preferences go through one helper keyed by file name, so a
 * test can seed state before a launch and check what a screen wrote after it.
 */
package com.belsatia.asianbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ScreenTest {

    /**
     * Opens the application's preferences file of that name in mode 0, the private mode, so the
     * test sees the same file the screens read and write.
     */
    static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void firstStartSignsInByOtpAndSetsThePasscode() throws Exception {
        // A journey date is seeded so the launch can be shown to clear it; reading with the
        // default "-" below passes only if the key is gone.
        preferences("SelDate").edit().putString("ActDt", "2030-01-01").commit();
        launch(MainActivity.class);
        assertEquals("-", preferences("SelDate").getString("ActDt", "-"));
        // The next screen is only expected after this pause of just over two seconds.
        Thread.sleep(2100);
        CheckAndRegister check = next(CheckAndRegister.class);
        type(check, R.id.mobnumber, CUSTOMER);
        click(check, R.id.btnVerify);
        UserProfile profile = next(UserProfile.class);
        assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // The service prints the OTP text to standard output during this click, so output is
        // captured only for that span and restored in finally, letting later tests print normally
        // even if the click fails.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        VerifyOtp verify;
        try {
            click(profile, R.id.btnVerify);
            verify = next(VerifyOtp.class);
        } finally {
            System.setOut(out);
        }
        // These checks need the profile click to have stored user id 1 and passed the OTP to the
        // next screen as an intent extra.
        assertEquals("1", preferences("UserDetails").getString("id", "-"));
        String otp = verify.getIntent().getStringExtra("otp");
        // SendOtp formats a number below 10000 with %04d, so 7 becomes "0007" and the four-digit
        // pattern holds; a failure shows everything that was printed.
        assertTrue(sms.toString(), otp.matches("\\d{4}") && sms.toString().contains("SMS to " + CUSTOMER + ": your AsianBus OTP is " + otp));

        type(verify, R.id.recvotp, otp);
        click(verify, R.id.btnVerify);
        SetPassCode set = next(SetPassCode.class);
        // Saving with the field still empty must be refused with a toast before a passcode is
        // typed.
        click(set, R.id.btnSave);
        assertEquals("Enter a passcode.", ShadowToast.getTextOfLatestToast());
        type(set, R.id.passcode, "2468");
        click(set, R.id.btnSave);
        next(MainMenu.class);
        assertEquals("2468", preferences("PassCodeDet").getString("passcode", "-"));
    }

    @Test
    public void savedPasscodeAloneUnlocksTheMenu() throws Exception {
        // A saved passcode alone, with no sign-in, must send the next launch to the unlock screen
        // instead of the number check.
        SetPassCode set = launch(SetPassCode.class);
        type(set, R.id.passcode, "2468");
        click(set, R.id.btnSave);
        next(MainMenu.class);
        launch(MainActivity.class);
        Thread.sleep(2100);
        PassCodeVerify unlock = next(PassCodeVerify.class);
        // A wrong passcode gives a toast and leaves the unlock screen in place, so the right one
        // can then be typed into the same activity.
        type(unlock, R.id.passcode, "1357");
        click(unlock, R.id.btnVerify);
        assertEquals("Wrong passcode.", ShadowToast.getTextOfLatestToast());
        stays();
        type(unlock, R.id.passcode, "2468");
        click(unlock, R.id.btnVerify);
        next(MainMenu.class);
    }

    @Test
    public void unknownNumberIsAskedToRegister() throws Exception {
        CheckAndRegister check = launch(CheckAndRegister.class);
        // The test relies on this number matching no user the service knows.
        type(check, R.id.mobnumber, "9111111111");
        click(check, R.id.btnVerify);
        // The toast is polled for instead of read at once; startsWith leaves the rest of its text
        // free.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your Details Not Found"));
        stays();
    }

    @Test
    public void registeringRefusesAKnownNumberAndSignsInANewOne() throws Exception {
        // The known number CUSTOMER is typed first, so the service's duplicate check refuses it
        // and the screen shows that message as is.
        click(launch(CheckAndRegister.class), R.id.btnRegister);
        RegisterCust register = next(RegisterCust.class);
        type(register, R.id.name, "Kiran Das");
        type(register, R.id.mobilenumber, CUSTOMER);
        type(register, R.id.city, "Goa");
        click(register, R.id.btnRegister);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number " + CUSTOMER + " is already registered.", ShadowToast.getTextOfLatestToast());
        stays();

        // A fresh number then registers and returns to the number check; every user
        // RegisterCustomer adds gets user type 3.
        type(register, R.id.mobilenumber, "9222222222");
        click(register, R.id.btnRegister);
        next(CheckAndRegister.class);
        assertEquals("Registered, Kiran Das. Sign in with 9222222222.", ShadowToast.getTextOfLatestToast());
        UserProfile profile = signIn("9222222222");
        assertEquals("Kiran Das", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("3", preferences("UserDetails").getString("userTypeId", "-"));
    }

    @Test
    public void wrongOtpOffersToRegisterAgainOrRetry() throws Exception {
        // Built directly with an intent carrying OTP 4321, so no request is made and the typed
        // 1234 cannot match.
        VerifyOtp verify = Robolectric.buildActivity(VerifyOtp.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyOtp.class).putExtra("otp", "4321")).setup().get();
        type(verify, R.id.recvotp, "1234");
        click(verify, R.id.btnVerify);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The negative button only closes the dialog and keeps the OTP screen.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        stays();
        assertFalse(error.isShowing());

        // A second mismatch opens a new dialog, fetched again as the latest; its positive button
        // leads back to the number check.
        click(verify, R.id.btnVerify);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(CheckAndRegister.class);
        // Going back from the OTP screen also lands on the number check.
        verify.onBackPressed();
        next(CheckAndRegister.class);
    }
}
