/*
 * Robolectric tests of where the splash sends a user. A signed-in phone with no profile goes to
 * registration. A registered user goes to Home, and the device push token ends up stored on the
 * test server for that phone. A splash started with a "notif" extra opens the notifications
 * screen.
 */
package com.nornenex.academy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.nornenex.AppDriver;
import com.nornenex.glc.HomeActivity;
import com.nornenex.glc.NotifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @Test
    public void aPhoneWithNoProfileIsSentToRegistration() {
        AppDriver.reset();
        AppDriver.signIn(AppDriver.newPhone());
        assertTrue(AppDriver.launch() instanceof RegisterActivity);
    }

    @Test
    public void aRegisteredUserReachesHomeAndTheTokenIsReported() {
        String phone = AppDriver.registeredUser();
        assertTrue(AppDriver.launch() instanceof HomeActivity);
        // Token reporting is asynchronous, so this polls until the server's stored token for the
        // phone equals the instance token.
        AppDriver.waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(AppDriver.server.pushToken(phone)));
    }

    @Test
    public void startedFromAPushTheSplashOpensTheNotifications() {
        AppDriver.registeredUser();
        // Only the presence of the "notif" extra matters here; its text is never checked.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashscreenActivity.class).putExtra("notif", "pesan baru");
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class, push).setup().get();
        assertTrue(AppDriver.next(splash) instanceof NotifActivity);
    }
}
