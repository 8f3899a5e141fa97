/*
 * Receives a push message, saves its "token" value and a "gcm" origin marker in the session, then
 * posts one notification whose tap target depends on the message's "activity" field. "Chat" opens
 * Chat, and "Order" or "Kurir" opens MapPesanan, each with the whole message bundle as extras. Any
 * other value opens Splash with no extras. Every message uses the same notification id, so each
 * new one replaces the one before.
 */
package com.zalvanor.ojeksyari;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * notify() with an id already on screen updates that notification instead of adding a second
     * one.
     */
    public static final int MESSAGE_NOTIFICATION_ID = 435345;

    private NotificationManager mNotificationManager;

    SessionManager session;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        session = new SessionManager(getApplicationContext());
        // Bundle.getString returns null when the message has no "token" key, and that null is
        // passed on unchanged.
        session.createtoken(data.getString("token"));
        session.createdari("gcm");
        System.out.println("ini dari gcm : " + data);
        String message = data.getString("message");
        // A message without an "activity" field takes "", which opens Splash.
        createNotification(message,data.getString("activity", ""),data);
    }
    private void createNotification(String body,String actipiti,Bundle data) {
        mNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] pola = {500};
        PendingIntent contentIntent;
        // Matching is exact and case-sensitive: "chat" or "order" falls through to the Splash
        // branch.
        if (actipiti.toString().equals("Chat")){
            Intent i = new Intent(this, Chat.class);
            i.putExtras(data);
            // All branches use request code 0; FLAG_UPDATE_CURRENT gives an existing matching
            // PendingIntent this message's extras.
            contentIntent = PendingIntent.getActivity(this, 0,i, PendingIntent.FLAG_UPDATE_CURRENT);
        }else
        if (actipiti.toString().equals("Order") || actipiti.toString().equals("Kurir")){
            Intent i = new Intent(this, MapPesanan.class);
            i.putExtras(data);
            contentIntent = PendingIntent.getActivity(this, 0,i, PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            // This branch attaches no message data, so Splash opens exactly as it would from the
            // launcher.
            contentIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, Splash.class), 0);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Ojesy "+actipiti)
                .setVibrate(pola)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri);

        mBuilder.setContentIntent(contentIntent);

        // The title is "Ojesy " plus the activity value, so a message without one shows just
        // "Ojesy ".
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }
}
