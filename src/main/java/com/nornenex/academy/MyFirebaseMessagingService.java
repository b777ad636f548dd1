/*
 * Turns each incoming FCM message into a high-priority notification that opens
 * SplashscreenActivity. The title and text come from the data payload's "sender" and "message"
 * keys. On Android O and later, channel "notify_s_001" is created before posting, because a
 * notification on an unknown channel is not shown there. Each post uses ID 0, so a new message
 * replaces the one before. Any exception during building or posting is caught and printed.
 */
package com.nornenex.academy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String TAG = "FIREBASE";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        notif_shucada(remoteMessage);
    }
    public void notif_shucada(RemoteMessage remoteMessage){
        try {
            Log.d(TAG, "remoteMessage.getData(): ");
            System.out.println(remoteMessage.getData());
            // A missing key gives null, leaving that title or text blank rather than failing.
            String body_data = remoteMessage.getData().get("message");
            String title_data = remoteMessage.getData().get("sender");
            NotificationCompat.Builder mBuilder;
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_s_001");
            Intent notificationIntent = new Intent(getApplicationContext(), SplashscreenActivity.class);
            notificationIntent.putExtra("notif", "pesan baru");

            // Request code 0 with no flags means the same PendingIntent is reused for every
            // message, and since its extras never change, that causes no mix-up.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.drawable.logo_only);
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            mBuilder.setContentTitle(title_data);
            mBuilder.setContentText(body_data);
            mBuilder.setGroup("GLC_NOTIF");
            // Marked as its own group summary in "GLC_NOTIF", so it stands in for the group rather
            // than stacking under one.
            mBuilder.setGroupSummary(true);
            mBuilder.setAutoCancel(true);
            // Pattern reads as wait 1000 ms, then vibrate 1000 ms. Sound, vibration and priority
            // set here only apply before Android O, where the channel settings rule instead.
            mBuilder.setVibrate(new long[]{1000, 1000});
            mBuilder.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            NotificationManager notificationManager =
                    (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Recreating a channel with an existing ID does not change its importance, so
            // IMPORTANCE_HIGH holds only from the first creation.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notify_s_001", "info glc", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("info glc");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);

            }
            // Fixed ID 0: each message overwrites the shown notification instead of adding one.
            notificationManager.notify(0, mBuilder.build());
            AudioManager am = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            switch( am.getRingerMode() ){
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
            }
        } catch (Exception e) {
            System.out.println("Error 2 : " + e);
        }
    }
}
