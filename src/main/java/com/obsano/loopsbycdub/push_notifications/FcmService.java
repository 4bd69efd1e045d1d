/*
 * Receives Firebase Cloud Messaging traffic: each value in an incoming data message becomes its
 * own system notification, and each new token is passed to AwsUtils for SNS registration.
 * sendNotification makes sure the Messages channel exists on Android O and later. It then builds a
 * tap action that opens the app and posts the notification.
 */
package com.obsano.loopsbycdub.push_notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.wifi.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmService extends FirebaseMessagingService {
    private static final String TAG = "FcmService";
    /**
     * Built when the class is first loaded, so ApplicationController.getInstance() must already
     * return an instance that can read resources by then.
     */
    private static final String NOTIFICATION_TITLE = "Message from "
            + ApplicationController.getInstance().getString(R.string.app_name);

    private void sendNotification(String body) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }

        String CHANNEL_ID = "Messages";// The id of the channel.
        CharSequence name = getString(R.string.messages);// The user-visible name of the channel.

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only when absent, so a channel that already exists on the
            // device keeps its earlier settings.
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                // A null sound makes notifications on this channel silent.
                mChannel.setSound(null, null);
                mChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        PendingIntent contentIntent = null;

        PackageManager pm = getPackageManager();
        if (pm != null) {
            String packageName = "com.obsano.loopsbycdub";
            Intent intent = pm.getLaunchIntentForPackage(packageName);

            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent; FLAG_IMMUTABLE is required on Android 12 and later.
                contentIntent = PendingIntent.getActivity(this,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }

        // Falls back to MainActivity when there is no package manager or no launch intent.
        if (contentIntent == null) {
            Intent intent = new Intent(this, MainActivity.class);

            contentIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id is the current time in milliseconds cut to an int, so notifications posted in
        // different milliseconds stack instead of replacing each other.
        mNotificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no data payload produce nothing here.
        if (remoteMessage.getData() == null || remoteMessage.getData().isEmpty())
            return;

        // A data map with three entries posts three notifications, each showing one value as its
        // text; the keys are ignored.
        for (String message : remoteMessage.getData().values())
            sendNotification(message);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Every token rotation triggers a new SNS endpoint and subscription in the background.
        AwsUtils.registerSns(s);
    }
}
