/*
 * Robolectric test of the phone sign-in path from a reset app. The login screen rejects an empty
 * number, and when verification of a too-short number fails it shows its error state. A valid
 * number opens the code screen. There a short code does nothing, and a wrong six-digit code is
 * refused without signing anyone in. The code AppDriver reads for the phone signs the user in and
 * restarts at the splash.
 */
package com.nornenex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void phoneSignInWithTheSmsCodeRestartsAtTheSplash() {
        AppDriver.reset();
        Activity login = AppDriver.launch();
        assertTrue(login instanceof LoginActivity);
        AppDriver.clickText(login, "Send code");
        assertEquals("Pleses input your phone number!", AppDriver.lastToast());
        ((EditText) login.findViewById(R.id.phone)).setText("12"); // too short: verification fails
        AppDriver.clickText(login, "Send code");
        assertTrue(AppDriver.lastToast().startsWith("Error : "));
        // After the failure textView29 is shown again and the loading view is hidden, so the user
        // can retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.textView29).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());

        String phone = AppDriver.newPhone();
        ((EditText) login.findViewById(R.id.phone)).setText(phone.substring(3));
        AppDriver.clickText(login, "Send code");
        Activity verify = AppDriver.next(login);
        assertEquals("Enter OTP sent to " + phone, ((TextView) verify.findViewById(R.id.t_sub_cv)).getText().toString());

        EditText pin = verify.findViewById(R.id.pin1);
        // The toast count is taken first, so the assertion proves a two-digit pin shows no toast
        // at all and starts nothing.
        int toasts = ShadowToast.shownToastCount();
        pin.setText("12");
        AppDriver.clickText(verify, "Verify");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(AppDriver.nextStarted(verify));

        String code = AppDriver.smsCode(phone);
        // Picks a six-digit code that cannot match the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        AppDriver.clickText(verify, "Verify");
        assertEquals("Sign in failed!", AppDriver.lastToast());
        // A refused code must leave no signed-in user behind.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        pin.setText(code);
        AppDriver.clickText(verify, "Verify");
        // The right code restarts at the splash rather than going straight to a later screen.
        assertTrue(AppDriver.next(verify) instanceof SplashscreenActivity);
        assertEquals(phone, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }
}
