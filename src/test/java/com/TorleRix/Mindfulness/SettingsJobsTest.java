/*
 * Drives the screens behind Settings in MainActivity. openSettings taps the drawer entry, row
 * finds a settings list row from its title's place in the settings string array, and open taps
 * that row and waits for the screen it leads to. Tests then type into fields, tap buttons through
 * click, and check toasts, the backend (by calling the login function or a REST query) or device
 * state such as downloads and shown notifications. openSettings sets the main field that every
 * other instance helper reads, so it must run first.
 */
package com.TorleRix.Mindfulness;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationModule;
import com.TorleRix.Mindfulness.manager.AudioFileManager;
import com.TorleRix.Mindfulness.manager.NotificationReceiver;
import com.TorleRix.Mindfulness.manager.ReminderManager;
import com.TorleRix.Mindfulness.service.LogicService;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.fragment.ChangeMailFragment;
import com.TorleRix.Mindfulness.ui.fragment.ChangePasswordFragment;
import com.TorleRix.Mindfulness.ui.fragment.ContactUsFragment;
import com.TorleRix.Mindfulness.ui.fragment.SettingsFragment;
import com.TorleRix.Mindfulness.ui.fragment.TermsConditionFragment;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sevenheaven.iosswitch.ShSwitchView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The screens Settings opens. */
public class SettingsJobsTest extends AppTest {

    private MainActivity main;

    private void openSettings() {
        // setup() runs create, start, resume and visible, so the drawer's views can be clicked at
        // once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_settings).performClick();
        waitUntil(() -> current() instanceof SettingsFragment);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private View row(int title) {
        RecyclerView rows = main.findViewById(R.id.settings_recycler_view);
        // The position is the index of the title in R.array.settings. For example, if the title
        // matches the array's third entry, the position is 2. A title missing from the array gives
        // -1, for which no holder is ever found.
        int position = Arrays.asList(main.getResources().getStringArray(R.array.settings)).indexOf(main.getString(title));
        // RecyclerView binds only rows in its layout, so rows further down would return no holder
        // unless scrolled to first.
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a settings row by its title; returns the screen it leads to, once shown. */
    private <T extends Fragment> View open(int title, Class<T> screen) {
        row(title).findViewById(R.id.settings_layout).performClick();
        // A null screen means the row opens no fragment (About shows a dialog), and the caller
        // does its own waiting.
        if (screen == null) return null;
        // Waits for both the right fragment class and its view, since the fragment can be attached
        // before its view exists.
        waitUntil(() -> screen.isInstance(current()) && current().getView() != null);
        return current().getView();
    }

    /** Taps a button (ButterKnife takes the next tap once the looper has run). */
    private static void click(View screen, int button) {
        screen.findViewById(button).performClick();
        // Running the main looper after each tap lets the refusal test tap the same button several
        // times in a row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void waitForToast(int message) {
        // Polled because these toasts follow a backend round trip.
        waitUntil(() -> main.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * After a change the app ends the session. The sign-out then goes on through Google's
     * client, which finds no Play services on this host; the wait stops once the session is gone.
     */
    private static void waitForSignOut() throws InterruptedException {
        // Gives the sign-out 20,000 ms (20 s) before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (ParseUser.getCurrentUser() != null) {
            if (System.currentTimeMillis() > end) fail("still signed in");
            // If the main looper has nothing queued, the thread sleeps 20 ms so background work
            // can post results. Otherwise it runs one task at a time and checks the session after
            // each.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static String login(String email, String password) throws ParseException {
        Map<String, Object> params = new HashMap<>();
        params.put("emailAddress", email);
        params.put("password", password);
        // The login function receives the goal ids along with the credentials.
        params.put("goalsIdentifiers", goalIds());
        Map<String, Object> answer = ParseCloud.callFunction("login", params);
        // Returns the token from the function's answer, or null if there is none, which the
        // callers' assertNotNull rejects. A rejected login throws ParseException and fails the
        // test.
        return (String) answer.get("token");
    }

    @Test
    public void emailChangeSignsOutAndTheNewEmailSignsIn() throws Exception {
        String email = newEmail();
        signUp("Anna", email, "password1");
        openSettings();
        View screen = open(R.string.settings_change_email, ChangeMailFragment.class);
        // The old-address field is filled in with the account's current e-mail.
        assertEquals(email, ((EditText) screen.findViewById(R.id.old_mMail)).getText().toString());
        String changed = newEmail();
        type(screen, R.id.mMail, changed);
        click(screen, R.id.change_email);
        waitForSignOut();
        // The toast is checked only after sign-out, because the wait above already let the change
        // finish.
        assertEquals(main.getString(R.string.email_save), ShadowToast.getTextOfLatestToast());
        // A login with the new address proves the change reached the server.
        assertNotNull(login(changed, "password1"));
    }

    @Test
    public void passwordChangeSignsOutAndTheNewPasswordSignsIn() throws Exception {
        String email = newEmail();
        signUp("Anna", email, "password1");
        openSettings();
        View screen = open(R.string.settings_change_password, ChangePasswordFragment.class);
        type(screen, R.id.change_pass_old_pass, "password1");
        type(screen, R.id.change_pass_new_pass, "password2");
        type(screen, R.id.change_pass_confirm_pass, "password2");
        click(screen, R.id.change_password);
        waitForSignOut();
        assertEquals(main.getString(R.string.success_change_pass), ShadowToast.getTextOfLatestToast());
        assertNotNull(login(email, "password2"));
    }

    @Test
    public void passwordChangeRefusesAShortOrUnconfirmedOrWrongPassword() throws Exception {
        String email = newEmail();
        signUp("Anna", email, "password1");
        openSettings();
        View screen = open(R.string.settings_change_password, ChangePasswordFragment.class);
        type(screen, R.id.change_pass_old_pass, "password1");
        // "passwd2" has seven characters and is refused at once with invalid_new. Because the
        // toast is read without waiting, no backend call is involved.
        type(screen, R.id.change_pass_new_pass, "passwd2");
        type(screen, R.id.change_pass_confirm_pass, "passwd2");
        click(screen, R.id.change_password);
        assertEquals(main.getString(R.string.invalid_new), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.change_pass_new_pass, "password2");
        // Both new fields are long enough but differ, so pass_dont_match is shown, again at once.
        type(screen, R.id.change_pass_confirm_pass, "password3");
        click(screen, R.id.change_password);
        assertEquals(main.getString(R.string.pass_dont_match), ShadowToast.getTextOfLatestToast());

        // Only the old password is now wrong, and the new fields agree again. The check therefore
        // reaches the server, and its toast is waited for.
        type(screen, R.id.change_pass_old_pass, "wrongpass");
        type(screen, R.id.change_pass_confirm_pass, "password2");
        click(screen, R.id.change_password);
        waitForToast(R.string.old_not_correct);
        // The refused change left the user signed in, and the original password still works.
        assertNotNull(ParseUser.getCurrentUser());
        assertNotNull(login(email, "password1"));
    }

    /** The backend's ContactUsMessage rows with this text (read as the operator does, with the master key). */
    private static int storedMessages(String text) throws Exception {
        // Builds the Parse REST where clause {"message": text} and URL-encodes it for the query
        // string.
        String where = URLEncoder.encode(new JSONObject().put("message", text).toString(), "UTF-8");
        HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:1337/parse/classes/ContactUsMessage?where=" + where).openConnection();
        get.setRequestProperty("X-Parse-Application-Id", "mindfulness");
        get.setRequestProperty("X-Parse-Master-Key", "mindfulness-master-key");
        try (InputStream in = get.getInputStream()) {
            // A Scanner with the \A delimiter reads the whole body as one token. The count is the
            // length of the results array.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results").length();
        }
    }

    @Test
    public void contactMessageIsStoredAndAnEmptyOneRefused() throws Exception {
        signUp("Anna");
        openSettings();
        View screen = open(R.string.settings_contact_us, ContactUsFragment.class);
        EditText message = screen.findViewById(R.id.contact_feedback);
        click(screen, R.id.contact_send);
        // Sending with an empty field puts error_empty_field on the field itself instead of
        // sending.
        assertEquals(main.getString(R.string.error_empty_field), message.getError().toString());

        // Appending a fresh address makes the text unique, so exactly one stored row can match.
        String text = "Lovely app " + newEmail();
        message.setText(text);
        click(screen, R.id.contact_send);
        waitForToast(R.string.message_successfully_sended);
        assertEquals(1, storedMessages(text));
    }

    @Test
    public void termsAndAboutOpen() throws Exception {
        signUp("Anna");
        openSettings();
        View terms = open(R.string.settings_term, TermsConditionFragment.class);
        String url = main.getString(R.string.terms_url);
        // The WebView shadow records the last URL loaded, which must be the terms address from the
        // resources.
        assertEquals(url, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        terms.findViewById(R.id.close).performClick();
        waitUntil(() -> current() instanceof SettingsFragment && current().getView() != null);

        open(R.string.settings_about, null);
        // The About dialog is looked up by its tag on the settings fragment's manager.
        waitUntil(() -> current().getFragmentManager().findFragmentByTag("benefitsDialog") != null);
        DialogFragment about = (DialogFragment) current().getFragmentManager().findFragmentByTag("benefitsDialog");
        waitUntil(() -> about.getDialog() != null && about.getDialog().isShowing());
        about.getDialog().findViewById(R.id.benefits_close).performClick();
        // Dismissal may either drop the dialog or only hide it, so both count as closed.
        waitUntil(() -> about.getDialog() == null || !about.getDialog().isShowing());
    }

    /** Starts the player's service on the module, as the player screen does. */
    private static void play(MeditationModule module) {
        // Hands the one-module list to the service. The service is then built from the Intent that
        // initService started, so create and onStartCommand run as the system would run them, with
        // start id 1.
        LogicService.initService(RuntimeEnvironment.getApplication(), Collections.singletonList(module), 0, null);
        Robolectric.buildService(LogicService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @Test
    public void mobileDataOffStopsTheDownloadAndBlocksNewOnes() throws Exception {
        signUp("Anna");
        // A phone on mobile data, its storage in place and allowed.
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PausedExecutorService downloads = new PausedExecutorService(); // holds the download until runAll
        // Every AsyncTask now queues on this executor, so each download can be released only after
        // the switch has changed.
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        // Uses the first audio module from the backend.
        MeditationModule module = new MeditationModule(ParseQuery.getQuery(ParseMeditationModule.class).whereEqualTo("fileType", "audio").getFirst());
        play(module);
        openSettings();
        ShSwitchView mobileData = row(R.string.settings_mobile_data).findViewById(R.id.settings_switch);
        // Mobile data starts switched on, matching setDataEnabled(true) above.
        assertTrue(mobileData.isOn());

        // Turned off while the first download is still queued, so releasing it afterwards must not
        // store the file.
        mobileData.performClick();
        downloads.runAll();
        assertFalse(AudioFileManager.getInstance().isDownloaded(module));
        // A new play while data is off must not download either.
        play(module);
        downloads.runAll();
        assertFalse(AudioFileManager.getInstance().isDownloaded(module));

        mobileData.performClick();
        play(module);
        downloads.runAll();
        // Back on, the third play's download completes.
        assertTrue(AudioFileManager.getInstance().isDownloaded(module));
    }

    @Test
    public void notificationsOffKeepsTheReminderHidden() throws Exception {
        signUp("Anna");
        openSettings();
        ShSwitchView notifications = row(R.string.settings_notifications).findViewById(R.id.settings_switch);
        // A reminder broadcast aimed straight at NotificationReceiver with the reminder's id.
        Intent reminder = new Intent(main, NotificationReceiver.class)
                .putExtra(NotificationReceiver.NOTIFICATION_ID, ReminderManager.REMINDER_NOTIFICATION_ID);
        NotificationManager shown = main.getSystemService(NotificationManager.class);

        notifications.performClick();
        main.sendBroadcast(reminder);
        // Idling the main looper delivers the broadcast before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With notifications off, the reminder posts nothing.
        assertEquals(0, shadowOf(shown).size());

        notifications.performClick();
        main.sendBroadcast(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        // Switched back on, the same broadcast posts one notification.
        assertEquals(1, shadowOf(shown).size());
    }
}
