/*
 * Robolectric tests of the registration screen, which is reached after signing in with a phone
 * that has no profile. The first test walks the validation toasts in order, name and then email,
 * before a complete form leads through the splash to Home. The second submits a form for a phone
 * that already has a profile and waits for the refusal toast. AppDriver sets up the state in both
 * tests and launches the app from the splash.
 */
package com.nornenex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenex.AppDriver;
import com.nornenex.glc.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Test
    public void aNewPhoneRegistersAndReachesHome() {
        // Resetting before signIn means the new phone has no saved profile, so the launch lands on
        // the registration screen.
        AppDriver.reset();
        String phone = AppDriver.newPhone();
        AppDriver.signIn(phone);
        Activity register = AppDriver.launch();
        // The phone field is prefilled with the phone that signed in.
        assertEquals(phone, ((TextView) register.findViewById(R.id.phone)).getText().toString());

        AppDriver.clickText(register, "Register");
        // With both fields empty only the name message appears, so name is checked before email.
        assertEquals("Pleses input your name!", AppDriver.lastToast());
        ((EditText) register.findViewById(R.id.name)).setText("Budi Santoso");
        AppDriver.clickText(register, "Register");
        assertEquals("Pleses input your email!", AppDriver.lastToast());
        ((EditText) register.findViewById(R.id.email)).setText("budi@example.org");
        AppDriver.clickText(register, "Register");

        // A successful registration starts the splash again, and the splash then routes the now
        // registered user on to Home.
        Activity splash = AppDriver.next(register);
        assertEquals("Registration success!", AppDriver.lastToast());
        assertTrue(AppDriver.next(splash) instanceof HomeActivity);
    }

    @Test
    public void aPhoneAlreadyRegisteredIsRefused() {
        AppDriver.registeredUser();
        AppDriver.launch();
        // Built directly, because launching a registered user lands on Home and not on
        // registration.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.name)).setText("Budi Santoso");
        ((EditText) register.findViewById(R.id.email)).setText("budi@example.org");
        AppDriver.clickText(register, "Register");
        // The refusal arrives asynchronously, so waitFor polls for the toast instead of asserting
        // at once.
        AppDriver.waitFor(() -> "Registration failed!".equals(AppDriver.lastToast()));
    }
}
