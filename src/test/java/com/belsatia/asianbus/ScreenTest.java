package com.belsatia.asianbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import bookingservice.BookingService;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the screens as the app joins them, against the booking service stand-in started afresh
 * from its seed for each test at the app's host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String CUSTOMER = "9000000001", AGENT = "9000000002", SHORT_WALLET = "9000000003";
    HttpServer service;

    @Before
    public void startService() throws Exception {
        service = BookingService.start(RuntimeEnvironment.getApplication().getString(R.string.host),
                Paths.get("stubs/bookingservice/seed.txt"));
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    /** Lets the main looper run the answers of the app's background calls until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the screen that the app starts next, and opens it with the app's intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** The screen started no other, even after its calls have answered. */
    static void stays() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /** Signs in by mobile number: UserProfile keeps the user for the later screens. */
    static UserProfile signIn(String mobile) throws Exception {
        CheckAndRegister check = launch(CheckAndRegister.class);
        type(check, R.id.mobnumber, mobile);
        click(check, R.id.btnVerify);
        return next(UserProfile.class);
    }
}
