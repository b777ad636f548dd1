package com.nornenex.academy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.nornenex.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void aPushMessageBecomesANotificationThatOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("academy")
                .addData("sender", "Academy").addData("message", "Your payment is confirmed").build());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Academy", shadowOf(n).getContentTitle().toString());
        assertEquals("Your payment is confirmed", shadowOf(n).getContentText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashscreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("pesan baru", opens.getStringExtra("notif"));
    }

    @Test
    public void aRefreshedTokenIsReportedForASignedInUser() {
        String phone = AppDriver.registeredUser();
        AppDriver.launch();
        AppDriver.get("auth/update_token?qp_id=" + AppDriver.participant() + "&token=old");
        assertEquals("old", AppDriver.server.pushToken(phone));

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        AppDriver.waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(AppDriver.server.pushToken(phone)));
    }
}
