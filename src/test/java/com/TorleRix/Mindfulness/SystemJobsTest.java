/*
 * Drives the app under Robolectric against a local backend to check its system jobs: the daily
 * reminder alarm, notifications raised by FCM and Parse pushes, and the device token stored on the
 * user. Users are made through the backend's signup cloud function or AppTest's signUp helpers,
 * and the sign-in screen is driven to reach MainActivity. Alarms and notifications are read from
 * the shadow managers held as fields, and tapping a notification rebuilds MainActivity from its
 * content intent. Work that finishes asynchronously is awaited with waitUntil rather than asserted
 * at once.
 */
package com.TorleRix.Mindfulness;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorleRix.Mindfulness.fcm.MyFcmListenerService;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.fragment.GroupCalendarFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.NotificationCourseFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reminder alarm, push notifications and the device token. */
public class SystemJobsTest extends AppTest {

    /**
     * The application context that the app posts notifications and sets alarms on, so the shadows
     * below see what the app does.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** A user whose meditation time (8:30) stands on the backend, signed out again. */
    private String userWithReminder() throws Exception {
        String email = newEmail();
        Map<String, Object> params = new HashMap<>();
        params.put("emailAddress", email);
        params.put("password", "password1");
        params.put("firstName", "Ann");
        // The meditation time stored here is what the reminder test reads back from the scheduled
        // alarm.
        params.put("goalsIdentifiers", goalIds());
        params.put("meditationHour", 8);
        params.put("meditationMinutes", 30);
        ParseCloud.callFunction("signup", params);
        return email;
    }

    /** Signs in on the sign-in screen and returns the MainActivity it opens. */
    private MainActivity signIn(String email) {
        // Extra "fragment" 6 is the same value the tutorials screen sends to open sign-in, as
        // TutorialsTest checks.
        SignInRegisterActivity signIn = Robolectric.buildActivity(SignInRegisterActivity.class,
                new Intent(context, SignInRegisterActivity.class).putExtra("fragment", 6)).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_email_input)).setText(email);
        ((EditText) signIn.findViewById(R.id.sign_in_password_input)).setText("password1");
        signIn.findViewById(R.id.sign_in_email_button).performClick();
        // Sign-in waits on the backend, and Robolectric only records the started intent, so the
        // test waits for it and builds MainActivity from it itself.
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    /** Taps a notification: the activity its content intent starts. */
    private MainActivity tap(Notification notification) {
        // The shadow returns the Intent the PendingIntent was made from, so tapping is simulated
        // by building the activity it names.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private Fragment screen(MainActivity main) {
        // The fragment now in the main container, or null before one is added; tests poll it
        // because navigation happens after asynchronous loads.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void signInSchedulesTheDailyReminderThatShowsTheNotification() throws Exception {
        signIn(userWithReminder());
        // The alarm is set only after sign-in has fetched the user, so it may not exist yet when
        // signIn returns.
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        // Stored 8:30 gives 8:31: the alarm is set one minute after the user's meditation time.
        assertEquals(31, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A repeating wake-up alarm with a one-day interval, so the reminder comes back every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing delivers the alarm's PendingIntent, and the reminder is expected under
        // notification id 353.
        alarms.fireAlarm(alarm);
        waitUntil(() -> notifications.getNotification(353) != null);
        Notification reminder = notifications.getNotification(353);
        assertEquals(context.getString(R.string.reminder_title), title(reminder));
        tap(reminder);
    }

    private Notification push(Map<String, String> data) {
        // The service is created but not bound; the message is handed in by calling
        // onMessageReceived directly.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        // The title and body become the message's notification part, and the data map carries the
        // type.
        service.onMessageReceived(new RemoteMessage(data, "Group meditation", "Ann invites you"));
        // Exactly one notification is expected, so nothing else may have been posted earlier in
        // the test.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Group meditation", title(notification));
        return notification;
    }

    @Test
    public void invitationPushOpensTheGroupCalendar() throws Exception {
        signUp("Ann");
        MainActivity main = tap(push(Collections.singletonMap("type", "1")));
        waitUntil(() -> screen(main) instanceof GroupCalendarFragment);
    }

    @Test
    public void sessionStartPushOpensTheSessionCourse() throws Exception {
        signUp("Ann");
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        // Type "2" carries the group id, which must reach the opened fragment's arguments.
        data.put("groupIdentifier", "session42");
        MainActivity main = tap(push(data));
        waitUntil(() -> screen(main) instanceof NotificationCourseFragment);
        // The argument key is read as "group_identifire", spelled as the app stores it.
        assertEquals("session42", screen(main).getArguments().getString("group_identifire"));
    }

    @Test
    public void parsePushBroadcastShowsItsNotification() throws Exception {
        signUp("Ann");
        // A Parse push arrives as this broadcast with its JSON payload under com.parse.Data, and
        // its header becomes the title.
        context.sendBroadcast(new Intent("com.TorleRix.shivyog.UPDATE_STATUS")
                .putExtra("com.parse.Data", "{\"header\":\"New course\"}"));
        waitUntil(() -> notifications.getNotification(354) != null);
        Notification notification = notifications.getNotification(354);
        assertEquals("New course", title(notification));
        tap(notification);
    }

    /** The user's deviceToken on the backend (a protected field: read with the master key). */
    private static String deviceTokenOf(ParseUser user) {
        try {
            HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:1337/parse/users/" + user.getObjectId()).openConnection();
            get.setRequestProperty("X-Parse-Application-Id", "mindfulness");
            get.setRequestProperty("X-Parse-Master-Key", "mindfulness-master-key");
            // The \A delimiter makes next() return the whole response body as one token.
            try (Scanner in = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // A missing deviceToken field gives null rather than an empty string, which the
                // sign-out check below relies on to tell the two apart.
                return new JSONObject(in.next()).optString("deviceToken", null);
            }
        } catch (Exception e) {
            // Any network or JSON failure fails the test instead of returning a value.
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void deviceTokenGoesWithSignInAndSignOutBlanksIt() throws Exception {
        String email = newEmail();
        ParseUser user = signUp("Ann", email, "password1");
        // Signing out first means the token below arrives with no current user, so it can only
        // reach the backend through the later sign-in.
        ParseUser.logOut();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onNewToken("fcm-token-1");
        MainActivity main = signIn(email);
        assertEquals("fcm-token-1", deviceTokenOf(user));
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        Thread worker = new Thread(() -> service.onNewToken("fcm-token-2"));   // as FCM calls it, off the main thread
        worker.start();
        // join only ensures onNewToken returned; the upload may still be running, hence the wait.
        worker.join();
        waitUntil(() -> "fcm-token-2".equals(deviceTokenOf(user)));

        waitUntil(() -> screen(main) instanceof HomeFragment);
        main.navigateToFragment(13);
        waitUntil(() -> main.findViewById(R.id.settings_recycler_view) != null);
        RecyclerView rows = main.findViewById(R.id.settings_recycler_view);
        // Only laid-out children are visited, which is why the tall screen above is needed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.settings_name);
            if (name.getText().toString().equals(main.getString(R.string.settings_sign_out))) {
                row.findViewById(R.id.settings_layout).performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out runs after the dialog is confirmed and finishes asynchronously.
        waitUntil(() -> ParseUser.getCurrentUser() == null);
        // Sign-out writes an empty token rather than removing the field.
        assertEquals("", deviceTokenOf(user));
    }
}
