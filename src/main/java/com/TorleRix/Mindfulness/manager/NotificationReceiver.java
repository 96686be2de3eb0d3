/*
 * Handles two kinds of broadcast. One is a push payload carrying "com.parse.Data" JSON, shown as a
 * notification under a fixed id. The other is the reminder alarm scheduled by ReminderManager,
 * recognised by its notification_id extra and posted only when the notifications setting is on.
 */
package com.TorleRix.Mindfulness.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Extra key shared with ReminderManager, which stores the reminder id under it in the alarm
     * intent.
     */
    public static String NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent, as it is for push broadcasts, so only the alarm
        // path reaches the 353 branch.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);

        String notificationTitle, notificationText;

        try {
            // a push payload arrived: read its title and show it
            String action = intent.getAction();

            if(intent.getExtras().getString("com.parse.Data") != null) {

                JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));

                // Only this action builds a notification; the title is the payload's "header"
                // field, or a fixed fallback when that field is absent.
                if (action.equalsIgnoreCase("com.TorleRix.shivyog.UPDATE_STATUS")) {
                    notificationTitle = jsonObject.has("header") ? jsonObject.getString("header") : "ShivYog";
                    notificationText = "Some text";

                    generateNotification(context, null,notificationTitle,jsonObject,notificationText);
                }
            }
        } catch (JSONException ex) {
            Log.d("jsonexc","JSONException: "+ ex.getMessage());
        }
        // The push branch above runs before this settings check, so the setting gates only the
        // reminder.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(null != notificationManager){
            if (!PreferenceUtils.getInstance().getSettingsIsNotificationEnabled()) {
                return;
            }
            // 353 equals ReminderManager.REMINDER_NOTIFICATION_ID; notifying under the same id
            // replaces an earlier reminder instead of stacking a second one.
            if(notificationId == 353) {
                Notification note = ReminderManager.getReminderNotification();
                notificationManager.notify(notificationId, note);
            }
        }
    }
    private void generateNotification(Context context, GroupSessionResponse groupSessionObj, String title,JSONObject jsonObject,  String text){
        // tapping the notification opens the main screen
        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.putExtra("meditation_chanel",0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;
        String CHANNEL_ID = "";
        // A fixed id distinct from the reminder's 353, so a new push notification replaces the
        // previous push notification but never the reminder.
        int notificationUID = 354;

        builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText("contenttext");

        builder.setContentIntent(contentIntent);
        notificationManager.notify(notificationUID,builder.build());
    }





}
