/*
 * Schedules and cancels a daily reminder alarm and builds the reminder notification.
 * scheduleReminderNotification converts a MeditationTime to a wall-clock time and registers a
 * repeating RTC_WAKEUP alarm. The alarm's broadcast goes to NotificationReceiver with the reminder
 * id as an extra, and the receiver then posts getReminderNotification under that id. Cancelling
 * rebuilds an equal PendingIntent so AlarmManager can match and remove the alarm.
 */
package com.TorleRix.Mindfulness.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;

public class ReminderManager {

    public static final String MEDITATION_CHANEL_ID = "meditation_chanel";
    private static final String REMINDER_CHANEL_ID = "reminder_chanel";

    /**
     * Serves both as the PendingIntent request code and as the notification id that
     * NotificationReceiver checks for.
     */
    public static final int REMINDER_NOTIFICATION_ID = 353;


    public static void scheduleReminderNotification(MeditationTime meditationTime) {
        // ConverterUtils supplies the first trigger time in milliseconds, which is passed straight
        // to the alarm as an RTC time.
        long time = ConverterUtils.convertMeditationTime(meditationTime);
        scheduleNotification(time, REMINDER_NOTIFICATION_ID);
    }
    public static void cancelReminderNotification() {
        cancelNotification(getReminderNotification(), REMINDER_NOTIFICATION_ID);
    }

    private static void scheduleNotification(long time, int notificationId) {
        Intent notificationIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, notificationId);


        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // intent and replaces its extras, so rescheduling moves the single alarm rather than
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(App.getInstance(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        scheduleRepeating(time,pendingIntent);
    }


    private static void scheduleOneTime(long time, PendingIntent pendingIntent){
        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP,time,pendingIntent);


        }
    }

    private static void scheduleRepeating(long time, PendingIntent pendingIntent){
        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in the int product, so the alarm fires
        // again once a day after the first trigger.
        long A_DAY = 24 * 60 * 60 * 1000;
        if(alarmManager!=null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,time,A_DAY,pendingIntent);


        }
    }

    private static void cancelNotification(Notification notification, int notificationId) {
        Intent notificationIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, notificationId);

        // PendingIntent matching ignores extras: the same component and request code identify the
        // PendingIntent that scheduleNotification registered, and cancel removes its alarm.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(App.getInstance(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // cancel with pending intent
        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);

        if(alarmManager!=null)
            alarmManager.cancel(pendingIntent);

    }

    private static Notification createNotification(Intent notificationIntent, String CHANEL_ID, String title, String text) {
        Context context = App.getInstance();
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier content intent for an equal
        // MainActivity intent and creates a new one, so only the latest notification's tap target
        // stays live.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Notification channels exist only from API 26; older versions ignore the channel id
        // passed to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String name1 = name.toString();
            NotificationChannel notificationChannel = new NotificationChannel(CHANEL_ID,name1,NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager!=null)
                notificationManager.createNotificationChannel(notificationChannel);

        }

        return new NotificationCompat.Builder(context,CHANEL_ID)
                .setContentTitle(title)
                .setTicker(text)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(Bitmap.createScaledBitmap(largeIcon, 128, 128, false))
                .setContentIntent(contentIntent)
                .setChannelId(CHANEL_ID).build();
    }

    /**
     * Rebuilds the notification on every call, which on API 26 and later also registers the
     * reminder channel again.
     */
    public static Notification getReminderNotification() {
        Context context = App.getInstance();

        Intent notificationIntent = new Intent(context, MainActivity.class);
        return createNotification(notificationIntent, REMINDER_CHANEL_ID,
                context.getString(R.string.reminder_title),
                context.getString(R.string.reminder_content));
    }

}
