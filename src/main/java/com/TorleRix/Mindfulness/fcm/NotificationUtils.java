/*
 * Builds and posts system notifications that open a given activity. Both public entry points
 * create an Intent for that activity, tag it with their own boolean extra (plus the group
 * identifier for session starts) and hand it to generateNotification. That method wraps the Intent
 * in a PendingIntent, builds an auto-cancelling notification on the "awakened_mind" channel and
 * posts it. The notification id and the request code both come from currentTimeMillis, so
 * successive notifications stack instead of replacing one another.
 */
package com.TorleRix.Mindfulness.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.TorleRix.Mindfulness.R;

public class NotificationUtils {

    public static void showNotification(Context context, Class<? extends AppCompatActivity> baseActivity, String title, String message, boolean isCancel) {
        Intent notificationIntent = new Intent(context, baseActivity);
        notificationIntent.putExtra("AW_From_notification", isCancel);
        generateNotification(context, title, message, notificationIntent);
    }

    public static void sessionStartNotification(Context context, Class<? extends AppCompatActivity> baseActivity, String title, String message, String groupIdentifier, boolean isCancel) {
        Intent notificationIntent = new Intent(context, baseActivity);
        // This extra key differs from the one showNotification uses, so the receiving activity can
        // tell the two notification kinds apart.
        notificationIntent.putExtra("AW_From_notification_start", isCancel);
        notificationIntent.putExtra("groupIdentifier", groupIdentifier);
        generateNotification(context, title, message, notificationIntent);
    }

    /**
     * Takes the epoch milliseconds modulo Integer.MAX_VALUE so the result fits an int and is never
     * negative; for example, 2,147,483,650 becomes 3.
     */
    public static int currentTimeMillis() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    private static void generateNotification(Context context, String title, String message, Intent notificationIntent) {
        // One time-based number serves as both notification id and request code, which keeps each
        // PendingIntent's extras separate under FLAG_UPDATE_CURRENT. Two calls in the same
        // millisecond share an id, and the second replaces the first.
        int notifyID = currentTimeMillis();
        int requestID = notifyID;

        Intent resultIntent = notificationIntent;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "awakened_mind")
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_launcher : R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_launcher : R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification shows only if its channel id names a registered channel, so
        // the channel is registered before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mNotificationChannel =
                    new NotificationChannel("awakened_mind", context.getString(R.string.app_name), importance);
            // Configure the notification channel.

            mNotificationChannel.enableLights(true);
            mNotificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mNotificationChannel);
        }

        notificationManager.notify(notifyID, mBuilder.build());
    }

}
