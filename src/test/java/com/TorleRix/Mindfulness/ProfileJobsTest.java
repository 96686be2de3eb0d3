/*
 * Drives the profile screen of MainActivity under Robolectric against the Parse backend. Each test
 * sets up server state through cloud functions or the user object, opens the profile with
 * openProfile, then reaches into the pager's pages through tab and checks what they show or what
 * the backend holds afterwards. openProfile sets the main and profile fields that current and tab
 * read, so it must run before either. The photo tests feed camera or gallery results back through
 * the shadow activity, send a connectivity broadcast, and then poll the re-fetched user until
 * avatarPath changes.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.adapter.ProfileViewPagerAdapter;
import com.TorleRix.Mindfulness.ui.fragment.CreateGroupEventFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupEventDetailsFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, its tabs, the photo and the name. */
public class ProfileJobsTest extends AppTest {

    /**
     * Set by openProfile, which builds a fresh activity on each call, so a second call (as in the
     * groups test) replaces the earlier one.
     */
    private MainActivity main;
    private ProfileFragment profile;

    private void openProfile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage in place
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for the tab click below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        // The profile fragment may land after the click returns, so the container is polled rather
        // than read at once.
        waitUntil(() -> current() instanceof ProfileFragment);
        profile = (ProfileFragment) current();
    }

    /**
     * Returns whatever fragment the main container holds right now. This can be null before a
     * transaction lands, and the instanceof checks that call it accept null.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** The tab's view, once the pager shows it. */
    private View tab(int position) {
        // Needs the profile fragment's view, which openProfile's wait has already ensured.
        ViewPager pager = profile.getView().findViewById(R.id.profile_viewpager);
        pager.setCurrentItem(position);
        Fragment tab = ((ProfileViewPagerAdapter) pager.getAdapter()).getItem(position);
        // Waiting for the page fragment's own view keeps callers from looking up widgets before
        // the pager has created that page.
        waitUntil(() -> tab.getView() != null);
        return tab.getView();
    }

    /**
     * Treats the varargs as key, value, key, value, so call("f", "a", 1, "b", true) sends {a=1,
     * b=true}. An odd count throws on the missing last value, and a non-String key fails the cast.
     * A ParseException is rethrown as an AssertionError, so lambdas passed to waitUntil can call
     * this without handling a checked exception.
     */
    private static Map<String, Object> call(String function, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        try {
            return ParseCloud.callFunction(function, params);
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileTabsShowTheUserHisActivityAndFavourites() throws Exception {
        String email = newEmail();
        ParseUser user = signUp("Anna", email, "password1");
        // Sorting by name picks the same course on every run, so the favourite and the later row
        // texts refer to one known course.
        ParseMeditationCourse course = ParseQuery.getQuery(ParseMeditationCourse.class).orderByAscending("name").getFirst();
        // The favourite is made before the profile opens, so the activity and favourites pages
        // each have exactly one row to load.
        call("favorite_meditation_course", "meditationCourseIdentifier", course.getObjectId(), "isFavorited", true);
        openProfile();
        assertEquals("Anna", ((TextView) profile.getView().findViewById(R.id.profile_name)).getText().toString());
        // Four pages, reached in this file as tab(0) info, tab(1) activity, tab(2) favourites and
        // tab(3) groups.
        assertEquals(4, ((ViewPager) profile.getView().findViewById(R.id.profile_viewpager)).getAdapter().getCount());

        View info = tab(0);
        assertEquals("Anna", ((TextView) info.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(email, ((TextView) info.findViewById(R.id.profile_mail)).getText().toString());
        // The label is built from the account's server creation time with an English three-letter
        // month and a four-digit year.
        assertEquals("Member since " + new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(user.getCreatedAt()),
                ((TextView) info.findViewById(R.id.profile_member_since)).getText().toString());

        View activity = tab(1);
        RecyclerView activities = activity.findViewById(R.id.activity_recycler_view);
        // Waits for exactly one row, because the favourite above is the only activity of the new
        // account.
        waitUntil(() -> activities.getAdapter() != null && activities.getChildCount() == 1);
        assertEquals("favorited " + course.getName(), ((TextView) activities.getChildAt(0).findViewById(R.id.activity_description)).getText().toString());
        assertEquals("Today", ((TextView) activities.getChildAt(0).findViewById(R.id.activity_date)).getText().toString());
        Switch visible = activity.findViewById(R.id.tab_activity_switch);
        // Waits until the loaded setting has checked the switch, so the tap below turns it off
        // rather than being overwritten by the load.
        waitUntil(visible::isChecked);
        visible.performClick();
        // Polls the backend rather than the switch, so the test passes only once the tap has been
        // saved on the server.
        waitUntil(() -> Boolean.FALSE.equals(call("fetch_user_activity_settings").get("isActivityVisible")));

        RecyclerView favourites = tab(2).findViewById(R.id.tab_favourite_list);
        waitUntil(() -> favourites.getAdapter() != null && favourites.getChildCount() == 1);
        TextView name = favourites.getChildAt(0).findViewById(R.id.favourites_name);
        assertEquals(course.getName(), name.getText().toString());
        // Tapping the favourite row opens the course screen.
        favourites.getChildAt(0).performClick();
        waitUntil(() -> current() instanceof MeditateCourseFragment);
    }

    @Test
    public void tabsSayNoResultWhenTheBackendFails() throws Exception {
        signUp("Anna");
        // Deleting the session on the server leaves the client's token unusable, so the activity
        // and favourites loads both fail and each page must fall back to its no-result view.
        ParseQuery.getQuery(ParseSession.class).getFirst().delete(); // the session ends elsewhere
        openProfile();
        View activity = tab(1);
        waitUntil(() -> activity.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        // The progress spinner must also be gone once the error view is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        View favourites = tab(2);
        waitUntil(() -> favourites.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void groupsTabListsTheUsersSessionsOpensOneAndCreates() throws Exception {
        signUp("Anna");
        ParseMeditationCourse course = ParseQuery.getQuery(ParseMeditationCourse.class).orderByAscending("name").getFirst();
        // Creates a public session one day ahead (86,400,000 ms) with no invitees, in the device's
        // time zone, so the groups page lists exactly one row.
        call("create_group_session", "name", "Morning sit", "courseIdentifier", course.getObjectId(),
                "eventDate", new Date(System.currentTimeMillis() + 86_400_000L), "isPrivate", false,
                "invitedUsersIdentifiers", new ArrayList<String>(), "localTimeZone", TimeZone.getDefault().getID());
        openProfile();
        RecyclerView groups = tab(3).findViewById(R.id.groups_recycle_view);
        waitUntil(() -> groups.getAdapter() != null && groups.getChildCount() == 1);
        assertEquals("Morning sit", ((TextView) groups.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
        // Tapping the row opens the details of that session.
        groups.getChildAt(0).findViewById(R.id.layout).performClick();
        waitUntil(() -> current() instanceof GroupEventDetailsFragment);

        // A second openProfile builds a new activity and returns to the profile, because the first
        // activity now shows the details screen.
        openProfile();
        View create = tab(3).findViewById(R.id.create_group_meditation);
        // Polled until enabled before the tap, since a tap on a disabled view does nothing.
        waitUntil(create::isEnabled);
        create.performClick();
        waitUntil(() -> current() instanceof CreateGroupEventFragment);
    }

    /** Picks the dialog's item, as the user taps it. */
    private static void choose(int item) {
        // Assumes the latest dialog is an AlertDialog with a list. The index is passed as both
        // position and id. In the tests below, 0 picks the gallery, 1 the camera and 2 removes the
        // photo.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    private static void mobileDataOff() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Registers this manager for the default data subscription, so code that looks the manager
        // up by subscription id gets the same shadowed instance.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(false); // on Wi-Fi alone, the upload still goes
    }

    /** A camera picture, 40x20. */
    private static void writePicture(OutputStream out) {
        // The pixels are all zero. Only the size is checked later: width 40 and height 20, or
        // swapped after rotation.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
    }

    @Test
    public void photoFromTheCameraIsUploaded() throws Exception {
        signUp("Anna");
        mobileDataOff();
        openProfile();
        profile.getView().findViewById(R.id.edit_profile_photo).performClick();
        choose(1);
        // The shadow records the camera intent instead of launching anything, so the test plays
        // the camera app itself.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the picture to the Uri the app put in EXTRA_OUTPUT, which is where the app
        // expects the shot.
        try (OutputStream out = main.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            writePicture(out);
        }
        // The data Intent is null because the picture is already at the output Uri.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Sent after the result, so the profile upload gets its connectivity notice while the
        // photo is already in place.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ParseUser user = ParseUser.getCurrentUser();
        // fetched re-reads the user on each poll; avatarPath stays empty until the upload has been
        // saved.
        waitUntil(() -> !TextUtils.isEmpty(fetched(user).getString("avatarPath")));
        // Still 40 wide, because this picture carries no orientation tag and is uploaded without
        // rotation.
        assertEquals(40, BitmapFactory.decodeStream(new URL(user.getString("avatarPath")).openStream()).getWidth());
    }

    @Test
    public void photoIsUploadedUprightShownAndRemoved() throws Exception {
        signUp("Anna");
        mobileDataOff();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            writePicture(out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath()); // "turn 90 degrees clockwise"
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the JPEG in place, so the file handed back as the gallery result
        // carries the tag.
        exif.saveAttributes();
        openProfile();

        profile.getView().findViewById(R.id.edit_profile_photo).performClick();
        choose(0);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery answer is a file Uri to the tagged picture.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ParseUser user = ParseUser.getCurrentUser();
        waitUntil(() -> !TextUtils.isEmpty(fetched(user).getString("avatarPath")));
        String path = user.getString("avatarPath");
        // The stored path must point at the local backend's profile-images route; the path itself
        // is the assertion message.
        assertTrue(path, path.startsWith("http://localhost:1337/profile-images/"));
        Bitmap served = BitmapFactory.decodeStream(new URL(path).openStream());
        // Served 20 wide and 40 tall: the 40x20 picture was turned a quarter turn according to its
        // tag before upload, so width and height swap.
        assertEquals(20, served.getWidth());
        assertEquals(40, served.getHeight());

        // Reads current() on each poll because the profile fragment shown may be a different
        // instance after the upload.
        waitUntil(() -> current().getView() != null && current().getView().findViewById(R.id.profile_image).getVisibility() == View.VISIBLE);
        ImageView shown = current().getView().findViewById(R.id.profile_image);
        ImageView header = main.findViewById(R.id.nav_header_profile_icon);
        // Glide fits the upright photo to each view (the placeholder would keep its own square 48 px).
        waitUntil(() -> shown.getDrawable().getIntrinsicHeight() == 2 * shown.getDrawable().getIntrinsicWidth()
                && header.getDrawable().getIntrinsicWidth() == header.getWidth());
        // The no-photo view is hidden while a photo is shown.
        assertEquals(View.GONE, current().getView().findViewById(R.id.no_photo).getVisibility());

        current().getView().findViewById(R.id.edit_profile_photo).performClick();
        choose(2);
        // After removal the backend holds an empty string rather than no value, and the wait
        // matches that exactly.
        waitUntil(() -> "".equals(fetched(user).getString("avatarPath")));
        waitUntil(() -> current().getView() != null && current().getView().findViewById(R.id.no_photo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nameChangeIsConfirmedAndSaved() throws Exception {
        ParseUser user = signUp("Anna");
        openProfile();
        EditText name = tab(0).findViewById(R.id.profile_name);
        // "Al" has two characters, below the three the app asks for, so a toast appears and no
        // confirm dialog opens.
        name.setText("Al");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Read without waiting, which shows the length check runs locally before any server call.
        assertEquals(main.getString(R.string.fname_contain_3_char), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        name.setText("Annabel");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Nothing is saved until the confirm dialog is agreed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        waitUntil(() -> main.getString(R.string.name_update_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Annabel", fetched(user).getString("firstName"));
    }

    /**
     * Re-reads the user from the server, so polls see saved values rather than the local copy. A
     * ParseException becomes an AssertionError so lambdas can call this.
     */
    private static ParseUser fetched(ParseUser user) {
        try {
            return user.fetch();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }
}
