/*
 * Checks the main activity's shell and the Home screen against the backend under Robolectric: the
 * greeting and goals, the screen each Home card opens, the signed-in and guest drawers, the bottom
 * tabs and back navigation. Each test sets up backend state first (a sign-up, course progress
 * through cloud functions, or an anonymous guest), then openMain builds MainActivity and waits for
 * Home's card list to have an adapter. screen reads the fragment in R.id.main_fragment. opens and
 * helpWritesToSupport click a view, drain the main looper and check the result at once.
 * mountStorage marks external storage as mounted before every test.
 */
package com.TorleRix.Mindfulness;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.adapter.MainCategoriesAdapter.ItemType;
import com.TorleRix.Mindfulness.ui.fragment.CommunityFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupCalendarFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProgressFragment;
import com.TorleRix.Mindfulness.ui.fragment.RegisterFragment;
import com.TorleRix.Mindfulness.ui.fragment.ReminderFragment;
import com.TorleRix.Mindfulness.ui.fragment.SearchCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.SettingsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ShareWithFriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell (bottom bar, drawer, history) and Home, against the backend. */
public class HomeJobsTest extends AppTest {

    /**
     * Set by openMain; all lookups go through this activity.
     */
    private MainActivity main;

    /** The course screens opened from Home look for downloads in external storage, as on a device. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private RecyclerView cards() {
        return main.findViewById(R.id.home_main_categories_recycler);
    }

    private void openMain() {
        // setup takes the activity through create, start and resume before Home is awaited.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentWithFlag(RuntimeEnvironment.getApplication())).setup().get();
        waitForHome();
    }

    private void waitForHome() {
        // Home counts as ready only when the fragment, its card list and the list's adapter are
        // all present; cards() is null until the list is inflated.
        AppTest.waitUntil(() -> screen() instanceof HomeFragment && cards() != null && cards().getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The card at a position, scrolled into view. */
    private View card(int position) {
        cards().scrollToPosition(position);
        // A RecyclerView binds holders only for positions laid out, so this waits for the scroll
        // to bind the card.
        AppTest.waitUntil(() -> cards().findViewHolderForAdapterPosition(position) != null);
        return cards().findViewHolderForAdapterPosition(position).itemView;
    }

    private int cardOfType(int type) {
        for (int i = 0; i < cards().getAdapter().getItemCount(); i++) {
            // The first position with that view type is returned; a missing type fails the test.
            if (cards().getAdapter().getItemViewType(i) == type) return i;
        }
        throw new AssertionError("no card of type " + type);
    }

    /** Clicks a view and checks the screen it leads to. */
    private void opens(int id, Class<? extends Fragment> screen) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The exact class must match; a subclass of the expected screen fails.
        assertEquals(screen, screen().getClass());
    }

    private void helpWritesToSupport(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The help entry must start a SENDTO intent addressed to one support recipient.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"help@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Starts a course for the user on the backend: its first module completed, one of three. */
    private static void startACourse(ParseUser user) throws Exception {
        // The same map grows across the three calls: user id and recommendations stay in, and each
        // call adds the id the next one needs, taking the first course and its first module.
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentifier", user.getObjectId());
        params.put("includeRecommendations", true);
        Map<String, Object> courses = ParseCloud.callFunction("fetch_all_meditation_courses", params);
        params.put("meditationCourseIdentifier", ((List<ParseObject>) courses.get("meditationCourses")).get(0).getObjectId());
        Map<String, Object> modules = ParseCloud.callFunction("fetch_meditation_course_modules", params);
        params.put("meditationModuleIdentifier", ((List<ParseObject>) modules.get("meditationModules")).get(0).getObjectId());
        ParseCloud.callFunction("complete_meditation_module", params);
    }

    @Test
    public void homeGreetsByNameWithGoalsAndCardsThatOpenTheirScreens() throws Exception {
        ParseUser user = AppTest.signUp("Ann");
        startACourse(user);
        // Marks the user as not new; the test then expects the returning-user greeting.
        PreferenceUtils.getInstance().setKeyIsNewUser(false);
        openMain();
        AppTest.waitUntil(() -> main.findViewById(R.id.home_current_goals).getVisibility() == View.VISIBLE);
        assertEquals("Welcome back, Ann", text(R.id.home_title));
        // Each goal in the user's relation must appear in the goals text.
        for (Object goal : user.getRelation("goals").getQuery().find()) {
            assertTrue(text(R.id.home_current_goals).contains(((ParseObject) goal).getString("name")));
        }

        // Expected screen per card type, with the coursesType argument for MeditateFragment; each
        // check removes its entry, so a type shown twice or not listed compares against null and
        // fails, and an empty map at the end proves every listed type appeared.
        Map<Integer, String> opens = new HashMap<>();
        opens.put(ItemType.TYPE_FEATURED_CONTENT, "MeditateCourseFragment");
        opens.put(ItemType.TYPE_MOST_RECOMMENDED_COURSE, "MeditateCourseFragment");
        opens.put(ItemType.TYPE_CURRENT_COURSE, "MeditateFragment 6");
        opens.put(ItemType.TYPE_ALL_COURSES, "MeditateFragment 1");
        opens.put(ItemType.TYPE_NEWEST_COURSES, "MeditateFragment 2");
        opens.put(ItemType.courses_for_user_goals, "MeditateFragment 5");
        for (int i = 0; i < cards().getAdapter().getItemCount(); i++) {
            int type = cards().getAdapter().getItemViewType(i);
            View card = card(i);
            String title = ((TextView) card.findViewById(R.id.main_category_title)).getText().toString();
            GradientDrawable gradient = (GradientDrawable) card.findViewById(R.id.main_category_image_overlay).getBackground();
            // Every card's image overlay is a two-colour gradient.
            assertEquals(2, gradient.getColors().length);
            if (type == ItemType.TYPE_CURRENT_COURSE) {
                assertEquals("1 of 3 classes completed", ((TextView) card.findViewById(R.id.main_category_description)).getText().toString());
            }
            card.performClick();
            ShadowLooper.idleMainLooper();
            Fragment opened = screen();
            // Course cards carry their course as a parcelable; the card's title must end with its
            // name.
            if (opened instanceof MeditateCourseFragment) {
                MeditationCourse course = opened.getArguments().getParcelable("meditationCourse");
                assertTrue(title.endsWith(course.getName()));
            }
            assertEquals(opens.remove(type), opened.getClass().getSimpleName()
                    + (opened instanceof MeditateFragment ? " " + opened.getArguments().getInt("coursesType") : ""));
            // Back rebuilds Home, so the loop waits for the list again before reading the next
            // card.
            main.onBackPressed();
            waitForHome();
        }
        assertTrue(opens.isEmpty());

        opens(R.id.home_search_button, SearchCoursesFragment.class);
    }

    @Test
    public void signedInUserGetsTheSignedInDrawerAndEveryTab() throws Exception {
        ParseUser user = AppTest.signUp("Ann");
        // Saving the avatar path before the activity starts lets the drawer header load the photo.
        user.put("avatarPath", "http://localhost:1337/media/img/cat-all.png");
        user.save();
        openMain();
        ImageView photo = main.findViewById(R.id.nav_header_profile_icon);
        // The photo, cropped to the icon's circle, in place of the smaller placeholder.
        AppTest.waitUntil(() -> photo.getDrawable().getIntrinsicWidth() == photo.getWidth());
        assertEquals("Hello, Ann", text(R.id.nav_header_title));
        // The year of the account's creation in the default locale, as the header prints it.
        assertEquals("Member since " + new SimpleDateFormat("yyyy").format(user.getCreatedAt()), text(R.id.nav_header_subtitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_signed).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_guest).getVisibility());

        opens(R.id.drawer_community, CommunityFragment.class);
        opens(R.id.drawer_reminder, ReminderFragment.class);
        opens(R.id.drawer_friends, FriendsFragment.class);
        opens(R.id.drawer_group_sessions, GroupCalendarFragment.class);
        opens(R.id.drawer_settings, SettingsFragment.class);
        opens(R.id.drawer_share, ShareWithFriendsFragment.class);
        helpWritesToSupport(R.id.drawer_help);

        opens(R.id.tab_meditate, MeditateFragment.class);
        opens(R.id.tab_progress, ProgressFragment.class);
        opens(R.id.tab_profile, ProfileFragment.class);
        opens(R.id.tab_home, HomeFragment.class);
        // After the tabs, returning to Home leaves exactly one entry on the back stack.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void guestGetsTheGuestDrawerNoProfileAndTheJoinCard() throws Exception {
        // A guest, as "try for free" makes one: an anonymous Parse user with goals.
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        // The backend attaches the given goals to the anonymous user; the fetch then brings those
        // server-side fields into the local user.
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentifier", ParseUser.getCurrentUser().getObjectId());
        params.put("goalsIdentifiers", AppTest.goalIds());
        ParseCloud.callFunction("log_in_anonymously", params);
        ParseUser.getCurrentUser().fetch();
        openMain();
        assertEquals("Welcome", text(R.id.home_title));
        assertEquals("Hello, guest", text(R.id.nav_header_title));
        assertEquals(View.GONE, main.findViewById(R.id.nav_header_subtitle).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_guest).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_signed).getVisibility());

        // For a guest, the profile tab shows a toast and Home stays; the toast is checked without
        // idling the looper.
        main.findViewById(R.id.tab_profile).performClick();
        assertEquals(main.getString(R.string.login_to_see_profile), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof HomeFragment);
        // Only guests get the join card, which leads to registration.
        card(cardOfType(ItemType.TYPE_JOIN_NETWORK)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen() instanceof RegisterFragment);

        opens(R.id.drawer_guest_create_account, RegisterFragment.class);
        opens(R.id.sign_in, SignInFragment.class);
        opens(R.id.drawer_guest_community, CommunityFragment.class);
        opens(R.id.drawer_guest_reminder, ReminderFragment.class);
        opens(R.id.drawer_guest_settings, SettingsFragment.class);
        opens(R.id.drawer_guest_share, ShareWithFriendsFragment.class);
        helpWritesToSupport(R.id.drawer_guest_help);
    }

    @Test
    public void backWalksTheHistoryAndARootTabClearsIt() throws Exception {
        AppTest.signUp("Ann");
        openMain();
        card(cardOfType(ItemType.TYPE_ALL_COURSES)).performClick();
        AppTest.waitUntil(() -> screen() instanceof MeditateFragment
                && ((RecyclerView) main.findViewById(R.id.meditate_courses_recycler)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.meditate_courses_recycler)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen() instanceof MeditateCourseFragment);
        // Each back press steps one screen back: course, then list, then Home.
        main.onBackPressed();
        assertTrue(screen() instanceof MeditateFragment);
        main.onBackPressed();
        waitForHome();

        opens(R.id.home_search_button, SearchCoursesFragment.class);
        // More than five screens deep, back still walks the history.
        for (int id : new int[]{R.id.drawer_community, R.id.drawer_reminder, R.id.drawer_friends,
                R.id.drawer_group_sessions, R.id.drawer_settings, R.id.drawer_share}) {
            main.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        // One back from the sixth drawer screen lands on the fifth.
        main.onBackPressed();
        assertTrue(screen() instanceof SettingsFragment);
        opens(R.id.tab_meditate, MeditateFragment.class);
        // Opening a root tab clears the deeper history, so a single back returns to Home with its
        // tab selected.
        main.onBackPressed();
        waitForHome();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.isFinishing());
        // Back on Home with no history finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
