/*
 * Drives the meditation player end to end in Robolectric against a local Parse backend. openCourse
 * signs up, loads the course and navigates MainActivity to the course screen, openModule taps a
 * module row, and grantStorage answers the storage request MainActivity makes. Everything after
 * that goes through run: each round hands pending started services to ServiceControllers kept in
 * the services map, advances the main looper 100 ms and then tests a condition. playing, wheel and
 * moduleName read the player's views, so they need the module fragment on screen, and audio needs
 * AudioService in the map.
 */
package com.TorleRix.Mindfulness;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.service.AudioService;
import com.TorleRix.Mindfulness.service.LogicService;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.RateReviewFragment;
import com.TorleRix.Mindfulness.ui.view.ProgressWheel;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player (screen 14), its services and notification, favourite and rating. */
public class PlaybackJobsTest extends AppTest {

    /**
     * Holds one controller per service class from its first start until it stops itself; a missing
     * key is how the tests see a service as not running.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Kept so a test can pause and stop the activity and replace it with one built from the
     * notification's intent.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Set by openCourse; courseProgress and the notification checks read it.
     */
    private MeditationCourse course;

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Frames come only as the clock moves, so the wheel's animations don't run the clock on.
        ShadowChoreographer.setPaused(true);
        // Each file lasts 2 s by default, so at 100 ms of clock per run round a module plays out
        // in about 20 rounds. Tests that must hold playback mid-way call decoderPlays(60000)
        // again.
        decoderPlays(2000);
        // The system keeps the last connectivity broadcast sticky: a new receiver gets it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The process ends: its services go (AppTest then drops the singletons). */
    @After
    public void endServices() {
        // Destroys every service the map still holds, including ones a test left playing.
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
    }

    @Test
    public void audioModuleDownloadsPlaysCompletesAndLeadsToRating() throws Exception {
        openModule("Focus Sprint", 0);
        grantStorage();
        run(this::playing);
        // The download wheel's centre text must read 100% once playback has begun.
        assertEquals("100%", wheel(R.id.module_progress_download, "mDefText"));
        String first = moduleName();

        // The first module plays to its end: completed on the backend, the second one loads and plays.
        run(() -> !moduleName().equals(first) && playing());
        // One of the course's two modules is done, so progress is 0.5, checked within 0.01.
        assertEquals(0.5, courseProgress(), 0.01);
        // Looks up a completed module row, with the module pointer included so its name can be
        // read without another fetch.
        ParseObject done = ParseQuery.getQuery("UserMeditationModule").whereEqualTo("isCompleted", true).include("module").getFirst();
        assertEquals(first, done.getParseObject("module").getString("name"));

        // The last one completes the course: its dialog leads to rating.
        run(this::dialogShows);
        assertEquals(1.0, courseProgress(), 0.01);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The completion dialog's positive button must lead to RateReviewFragment in the main
        // container.
        run(() -> current() instanceof RateReviewFragment);
        // Back on the course screen both modules show completed.
        main.onBackPressed();
        // Waits for the course list to bind both module rows again after going back.
        run(() -> modules() != null && modules().getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView flag = modules().getChildAt(i).findViewById(R.id.course_module_state_flag);
            // getCreatedFromResId gives the resource the flag's drawable came from, so each row
            // must show the checked flag.
            assertEquals(R.drawable.ic_checked_flag_checked, shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void deniedStorageLeavesThePlayer() throws Exception {
        openModule("Focus Sprint", 0);
        // Waits for MainActivity's permission request, then answers it with the same request code
        // and both results denied.
        run(() -> shadowOf(main).getLastRequestedPermission() != null);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial returns to the course screen.
        run(() -> current() instanceof MeditateCourseFragment);
    }

    /** The player's controls (the ring, back 15 s, volume and end session) act on the foreground service. */
    @Test
    public void controlsActOnTheForegroundServiceUntilTheSessionEnds() throws Exception {
        // A 60 s file keeps playback going long enough to pause, seek and end it by hand.
        decoderPlays(60000);
        openModule("Focus Sprint", 0);
        grantStorage();
        run(this::playing);
        AudioService audio = audio();
        assertTrue(shadowOf(audio).getLastForegroundNotification() != null);
        View player = player().getView();

        // A tap on the ring while playing pauses it, seen as the ring's text changing to
        // tap_start; the second tap resumes.
        tap(player.findViewById(R.id.module_progress_listening));
        run(() -> wheel(R.id.module_progress_listening, "mDefText").equals(main.getString(R.string.tap_start)));
        tap(player.findViewById(R.id.module_progress_listening));
        // Waits for 0:40 or less left; back 15 s then shows 0:55, i.e. 0:40 plus 15 s.
        run(() -> playedUntil("0:40"));
        tap(player.findViewById(R.id.module_back_15_sec));
        run(() -> wheel(R.id.module_progress_listening, "mCountText").equals("0:55"));

        AudioManager sound = (AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
        SeekBar volume = player.findViewById(R.id.module_volume_seek_bar);
        // DPAD_LEFT steps the seek bar down and the stream volume must follow the bar; the volume
        // key sent to the activity must then move the bar in step with the stream.
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(volume.getProgress(), sound.getStreamVolume(AudioManager.STREAM_MUSIC));
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(sound.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());

        // End session asks first: "No" plays on, "Yes" stops the service and leaves the player.
        tap(player.findViewById(R.id.module_end_session));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining leaves the service playing.
        run(this::playing);
        tap(player.findViewById(R.id.module_end_session));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service must have stopped itself, which startServices turns into its removal from
        // the map.
        run(() -> current() instanceof MeditateCourseFragment && !services.containsKey(AudioService.class));
        // The shadow records that the service has left the foreground.
        assertTrue(shadowOf(audio).isForegroundStopped());
    }

    @Test
    public void videoModuleCompletesAndHandsOnToTheAudioModule() throws Exception {
        openModule("Moving Mindfully", 0);
        JCVideoPlayerStandard video = player().getView().findViewById(R.id.jc_video);
        // The video module is recognised by the URL the video player was given.
        run(() -> video.url != null && video.url.endsWith("/media/video/movement.mp4"));
        String first = moduleName();

        // The film ends: the module is completed and the next one, audio, is played (not the video module again).
        JCMediaManager.instance().onCompletion(JCMediaManager.instance().mediaPlayer);
        // The next module is audio and asks for storage, so it must be granted before it can play.
        grantStorage();
        run(() -> !moduleName().equals(first) && playing());
        assertEquals(0.5, courseProgress(), 0.01);
        run(this::dialogShows);
    }

    @Test
    public void notificationActsOnThePlayerAndOpensItsModule() throws Exception {
        decoderPlays(60000);
        openModule("Focus Sprint", 0);
        grantStorage();
        run(this::playing);
        // Reads the foreground notification: course name as title, module name as text, then
        // skip-back and pause actions in that order.
        Notification shown = shadowOf(audio()).getLastForegroundNotification();
        assertEquals(course.getName(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(moduleName(), shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Skip Back", shown.actions[0].title);
        assertEquals("Pause", shown.actions[1].title);

        // Sending the pause action's PendingIntent pauses playback; the service then posts a
        // notification whose second action reads Play.
        shown.actions[1].actionIntent.send();
        run(() -> !playing());
        Notification paused = shadowOf(audio()).getLastForegroundNotification();
        assertEquals("Play", paused.actions[1].title);
        paused.actions[1].actionIntent.send();
        run(() -> playing() && playedUntil("0:40"));
        // Action 0 of the paused notification seeks back, taking 0:40 left to 0:55.
        paused.actions[0].actionIntent.send();
        run(() -> wheel(R.id.module_progress_listening, "mCountText").equals("0:55"));

        // A tap opens the player on the playing module in a new task, with its course's module list.
        String module = moduleName();
        // The intent saved in the content PendingIntent is what a tap would deliver; the old
        // activity is paused and stopped before a new one is built from it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        mainController.pause().stop();
        mainController = Robolectric.buildActivity(MainActivity.class, tap).setup();
        main = mainController.get();
        // The new activity must show the player on the same module while the service still plays.
        run(() -> current() instanceof MeditateModuleFragment && module.equals(moduleName()) && playing());
    }

    @Test
    public void favouriteFromThePlayersMenuStandsOnTheBackend() throws Exception {
        openModule("Focus Sprint", 0);
        grantStorage();
        run(this::playing);
        // Read without choosing: the menu offers adding to favourites and scheduling a group
        // session.
        assertEquals(Arrays.asList(main.getString(R.string.add_to_fav), main.getString(R.string.shedule_group_session)), menu(null));

        menu(main.getString(R.string.add_to_fav));
        // Once the favourite is saved, the first item's title turns into the remove label.
        run(() -> menu(null).get(0).equals(main.getString(R.string.remove_fav)));
        // The backend must hold a favourited module row whose module is the one playing.
        ParseObject favourite = ParseQuery.getQuery("UserMeditationModule").whereEqualTo("isFavorited", true).include("module").getFirst();
        assertEquals(moduleName(), favourite.getParseObject("module").getString("name"));
    }

    /** A player opened offline waits; back online, it prepares the module. */
    @Test
    public void backOnlineThePlayerPreparesItsModule() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline; the old info is kept to restore it.
        shadowOf(network).setActiveNetworkInfo(null);
        openModule("Focus Sprint", 0);
        int[] ticks = {0};
        // The one-element array lets the lambda count rounds: 25 rounds are 2.5 s of main-looper
        // time, after which LogicService must still not have been started.
        run(() -> ++ticks[0] == 25);
        assertFalse(services.containsKey(LogicService.class));

        shadowOf(network).setActiveNetworkInfo(online);
        // The connectivity broadcast sent after restoring the network is what the waiting player
        // reacts to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        grantStorage();
        run(this::playing);
    }

    /** Rating a course on screen 17 over the course screen, where the "course completed" dialog leaves it (it replaces the player). */
    @Test
    public void lowRatingOffersWhatCanBeBetterAndSendsFeedback() throws Exception {
        openCourse("Focus Sprint");
        // Screen 17 is opened directly, with the course in its bundle.
        main.navigateToFragment(17, RateReviewFragment.getBundle(course));
        run(() -> current() instanceof RateReviewFragment);
        View rate = current().getView();
        RatingBar stars = rate.findViewById(R.id.review_rating);
        View better = rate.findViewById(R.id.rate_what_can_be_better);
        // At 4 stars the what-can-be-better panel must stay gone.
        stars.setRating(4);
        // One round of run lets work posted by the rating change run before the visibility is
        // read.
        run(() -> true);
        assertEquals(View.GONE, better.getVisibility());
        stars.setRating(2);
        // At 2 stars the panel appears.
        run(() -> better.getVisibility() == View.VISIBLE);

        tap(rate.findViewById(R.id.rate_length));
        tap(rate.findViewById(R.id.rate_quality));
        // This comment string is what feedback later searches the backend by.
        String comment = "Too long " + newEmail();
        ((EditText) rate.findViewById(R.id.rate_comment)).setText(comment);
        tap(rate.findViewById(R.id.review_submit));
        run(() -> current() instanceof MeditateCourseFragment);

        JSONObject feedback = feedback(comment);
        assertEquals(2, feedback.getInt("rating"));
        // The suggestions array is compared as JSON text, so both entries and their order must
        // match.
        assertEquals("[\"length\",\"quality\"]", feedback.getJSONArray("suggestions").toString());
        // The feedback row points to the rated course by object id.
        assertEquals(course.getObjectId(), feedback.getJSONObject("course").getString("objectId"));
    }

    // --- helpers ---

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void tap(View view) {
        // performClick returns true only if a click listener handled the click.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "more" and reads the menu it drops down; chooses the item with this title, or closes it. */
    private List<String> menu(String choice) {
        tap(player().getView().findViewById(R.id.module_more));
        // The menu is the latest popup window; its content is a ListView whose adapter items are
        // MenuItems.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        // null only closes the menu after the titles are read; otherwise the row is clicked at its
        // index in the titles list, which matches the adapter position.
        if (choice == null) window.dismiss();
        else list.performItemClick(list.getChildAt(titles.indexOf(choice)), titles.indexOf(choice), 0);
        return titles;
    }

    /** The Feedback row with this comment, read with the backend's master key (the class is closed to clients). */
    private static JSONObject feedback(String comment) throws Exception {
        // Parse's REST query takes its where constraint as URL-encoded JSON.
        String where = URLEncoder.encode(new JSONObject().put("comment", comment).toString(), "UTF-8");
        HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:1337/parse/classes/Feedback?where=" + where).openConnection();
        get.setRequestProperty("X-Parse-Application-Id", "mindfulness");
        get.setRequestProperty("X-Parse-Master-Key", "mindfulness-master-key");
        // The \A delimiter makes next() return the whole response body; the first result is
        // returned, and getJSONObject(0) throws if there is none.
        try (Scanner body = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(body.next()).getJSONArray("results").getJSONObject(0);
        }
    }

    /** Every file the device's decoder opens lasts this long. */
    private static void decoderPlays(int millis) {
        // MediaInfo takes the duration and a preparation delay; a delay of 0 lets preparing
        // complete at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Signs up and opens the course's screen (20) in MainActivity. */
    private void openCourse(String courseName) throws Exception {
        signUp("Ann");
        // The course is found by name on the backend and wrapped in the app's model.
        course = new MeditationCourse(ParseQuery.getQuery(ParseMeditationCourse.class).whereEqualTo("name", courseName).getFirst());
        // mainController is kept for later lifecycle calls on the activity.
        mainController = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentWithFlag(RuntimeEnvironment.getApplication())).setup();
        main = mainController.get();
        // Screen 20 is the course screen, given the course in its bundle.
        main.navigateToFragment(20, MeditateCourseFragment.getBundle(course));
    }

    /** Opens the course screen and taps the module at the position. */
    private void openModule(String courseName, int position) throws Exception {
        openCourse(courseName);
        // Waits until the recycler exists and has a row at the position before clicking it.
        run(() -> modules() != null && modules().getChildCount() > position);
        modules().getChildAt(position).performClick();
        run(() -> current() instanceof MeditateModuleFragment);
    }

    /** The user allows storage in the system's dialog that MainActivity asked for. */
    private void grantStorage() {
        run(() -> shadowOf(main).getLastRequestedPermission() != null);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The first permission asked for must be external-storage write.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Granting in the shadow application lets later permission checks pass, before the result
        // callback gets the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private RecyclerView modules() {
        // Null whenever the course screen isn't showing, which the run conditions check first.
        return main.findViewById(R.id.meditate_course_modules_recycler);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private MeditateModuleFragment player() {
        // Throws ClassCastException when another fragment is current, so call it only while the
        // player shows.
        return (MeditateModuleFragment) current();
    }

    private AudioService audio() {
        // Throws NullPointerException if AudioService isn't in the map; call it only after
        // playing() has held.
        return (AudioService) services.get(AudioService.class).get();
    }

    private String moduleName() {
        return ((TextView) player().getView().findViewById(R.id.module_name)).getText().toString();
    }

    private boolean dialogShows() {
        // Only the most recent dialog is checked, and it must still be showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private double courseProgress() throws ParseException {
        // Reads the user's course row for this course; the pointer is built from the object id
        // without fetching the course.
        return ParseQuery.getQuery("UserMeditationCourse")
                .whereEqualTo("course", ParseObject.createWithoutData("MeditationCourse", course.getObjectId())).getFirst().getDouble("progress");
    }

    /** The service plays and the ring offers to pause. */
    private boolean playing() {
        // Requires both the running service and the ring's centre text reading tap_pause.
        return services.containsKey(AudioService.class)
                && wheel(R.id.module_progress_listening, "mDefText").equals(main.getString(R.string.tap_pause));
    }

    /** The ring shows at most this much time left. */
    private boolean playedUntil(String left) {
        String shown = wheel(R.id.module_progress_listening, "mCountText");
        // Same-length m:ss strings sort like the times, e.g. 0:39 and 0:40 pass for 0:40 while
        // 0:41 doesn't; the length check keeps 10:00 from being compared as text with 0:40.
        return shown.length() == left.length() && shown.compareTo(left) <= 0;
    }

    /** A text a progress wheel draws (it has no getter). */
    private String wheel(int id, String text) {
        try {
            // ProgressWheel's text fields are private, so they are read by reflection from the
            // view with this id inside the player; a missing field fails the test as an
            // AssertionError.
            Field field = ProgressWheel.class.getDeclaredField(text);
            field.setAccessible(true);
            return (String) field.get(player().getView().findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app as the system would: started services get their commands and the clock moves on. */
    private void run(BooleanSupplier until) {
        // Each round starts pending services, moves the main looper 100 ms and only then tests the
        // condition, so even an always-true condition runs one round.
        waitUntil(() -> {
            startServices();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return until.getAsBoolean();
        });
    }

    /** Creates each started service of the app once, hands it its commands and destroys it when it stops itself. */
    private void startServices() {
        Intent intent;
        // Drains every service start the shadow application has recorded since the last round.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent without a component names no service class and is passed over.
            if (intent.getComponent() == null) continue;
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = services.get(type);
                // The controller is built and created on the first start only; later starts of the
                // same class reuse it, so one running service gets repeated commands.
                if (service == null) services.put(type, service = Robolectric.buildService(type, intent).create());
                // Each intent becomes one onStartCommand call with flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1);
                // A service that stopped itself during that command is destroyed and dropped, so
                // its next start creates a new instance.
                if (shadowOf(service.get()).isStoppedBySelf()) services.remove(type).destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
