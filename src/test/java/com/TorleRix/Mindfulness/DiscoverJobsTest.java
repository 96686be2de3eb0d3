/*
 * Drives MainActivity against the backend's seeded courses. Each test signs up or logs in
 * anonymously, may seed progress through cloud functions, opens the main screen, navigates by
 * clicks, and then checks both what the lists show and what the backend stores. Every helper reads
 * through the fragment in R.id.main_fragment and polls with waitUntil, so views are read only
 * after background fetches land. row() scrolls a RecyclerView so that each holder is bound before
 * it is read. Backend state is checked through the same cloud functions the app calls, with mine()
 * naming the current user.
 */
package com.TorleRix.Mindfulness;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.fragment.FilterCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.SearchCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.SubscribeFragment;
import com.TorleRix.Mindfulness.ui.view.SelectableTagContainer;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Course lists, search, filter, favourites and the course screen against the backend. */
public class DiscoverJobsTest extends AppTest {

    /**
     * Set by openMain; current(), view() and on() read it, so each test must call openMain before
     * using them.
     */
    private MainActivity main;

    /** A device with its shared storage mounted, where downloads are looked for. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void meditateTabListsUserCoursesFirstWithBadgesLocksAndPromo() throws Exception {
        // signUp makes the new user current, so mine() inside completeFirstModule names this user.
        signUp("Dee");
        completeFirstModule("Gratitude Daily");
        openMain();

        main.findViewById(R.id.tab_meditate).performClick();
        RecyclerView list = courseList();
        assertEquals("Meditate", text(R.id.meditate_title));
        List<String> names = names(list);
        // names() leaves promo rows out, so 8 counts courses only even though the adapter also
        // holds the promo at position 4.
        assertEquals(8, names.size());
        assertEquals("Gratitude Daily", names.get(0));

        View mine = row(list, "Gratitude Daily");
        // Only the first module is complete, and the row shows that progress as 33%.
        assertEquals("33% done", text(mine, R.id.meditation_course_progress_text));
        assertEquals(View.GONE, mine.findViewById(R.id.meditation_course_locked).getVisibility());
        View sleep = row(list, "Deep Sleep Journey");
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.meditation_course_locked).getVisibility());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.meditation_course_new).getVisibility());
        // Durations appear as minutes and seconds, here 20 min 0 sec.
        assertEquals("20 min 0 sec", text(sleep, R.id.meditation_course_duration));
        View breath = row(list, "Breath Basics");
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_locked).getVisibility());
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_new).getVisibility());
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_progress_text).getVisibility());
        // Position 4 holds the promo row, view type 3, which is tapped further down to open
        // SubscribeFragment.
        assertEquals(3, list.getAdapter().getItemViewType(4));
        // a module that ends while the list shows (audio plays on behind it) updates its course's row, below the promo
        ParseObject course = ParseQuery.getQuery("MeditationCourse").whereEqualTo("name", text(row(list, 6), R.id.meditation_course_title)).getFirst();
        String module = ParseQuery.getQuery("MeditationModule").whereEqualTo("course", course).whereEqualTo("position", 1).getFirst().getObjectId();
        // The event goes on the app's bus as though a module had just finished, and the test then
        // polls until the row at position 6 shows its progress text.
        MainThreadBus.getInstance().post(new CompleteModuleEvent.OnStart(new CompleteModuleModel(ParseUser.getCurrentUser().getObjectId(), course.getObjectId(), module)));
        waitUntil(() -> list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.meditation_course_progress_text).getVisibility() == View.VISIBLE);

        // The promo row is tapped through its R.id.layout child.
        row(list, 4).findViewById(R.id.layout).performClick();
        waitUntil(() -> current() instanceof SubscribeFragment);
        main.onBackPressed();
        waitUntil(() -> current() instanceof MeditateFragment);
        // The list is looked up again with courseList() instead of reusing list, because
        // MeditateFragment was shown again after the back press.
        row(courseList(), "Breath Basics").performClick();
        waitUntil(() -> current() instanceof MeditateCourseFragment);
    }

    @Test
    public void homeCategoriesOpenTheirCourseLists() throws Exception {
        signUp("Eli");
        // With one module done, Moving Mindfully shows 50% under Continue your course below, while
        // Gratitude Daily showed 33% in the test above.
        completeFirstModule("Moving Mindfully");
        openMain();

        // Each openCategory call goes back to Home first, so the four categories all run from the
        // same activity one after another.
        openCategory("All courses");
        List<String> all = names(courseList());
        assertEquals("All courses", text(R.id.meditate_title));
        assertEquals(8, all.size());
        assertEquals("Moving Mindfully", all.get(0));

        openCategory("Newest courses");
        assertEquals(Arrays.asList("Deep Sleep Journey", "Focus Sprint", "Anxiety Release"), names(courseList()));
        assertEquals("Newest courses", text(R.id.meditate_title));

        openCategory("Courses for your goals");
        List<String> forGoals = names(courseList());
        // Only the first two entries are fixed; the goal-matched courses come first and the rest
        // may follow.
        assertEquals(Arrays.asList("Moving Mindfully", "Calm Evenings"), forGoals.subList(0, 2));

        openCategory("Continue your course");
        RecyclerView current = courseList();
        // This screen's title is Current Courses, not the card's text.
        assertEquals("Current Courses", text(R.id.meditate_title));
        assertEquals(Collections.singletonList("Moving Mindfully"), names(current));
        assertEquals("50% done", text(row(current, 0), R.id.meditation_course_progress_text));
    }

    @Test
    public void searchByNameShowsTheMatchesOrTheEmptyPanel() throws Exception {
        signUp("Fay");
        openMain();

        // The Home search button opens SearchCoursesFragment, which search() waits for.
        view(R.id.home_search_button).performClick();
        search("calm");
        assertEquals(Arrays.asList("Breath Basics", "Calm Evenings"), names(courseList()));
        assertEquals("Search results", text(R.id.meditate_title));

        // The second search starts from the results screen's own search button.
        view(R.id.meditate_search_button).performClick();
        search("juggling");
        // The return value is ignored: the call only waits until the list screen has finished
        // loading, even though no course matches, and the empty panel is checked next.
        courseList();
        assertEquals(View.VISIBLE, view(R.id.no_data).getVisibility());
        assertEquals(main.getString(R.string.no_course_available), text(R.id.meditate_courses_no_data));
        // Reset brings back the full list of 8.
        view(R.id.reset).performClick();
        assertEquals(8, names(courseList()).size());
    }

    @Test
    public void filterByTagLevelAndLengthNarrowsTheListAndResetClearsIt() throws Exception {
        signUp("Gus");
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        assertEquals(8, names(courseList()).size());

        view(R.id.meditate_filter_button).performClick();
        // chips() waits until all 6 type chips exist, because they fill in after the filter screen
        // opens.
        SelectableTagContainer types = chips(R.id.type_container, 6);
        assertEquals(Arrays.asList("All", "Breathing", "Body scan", "Sleep", "Focus", "Kindness"), texts(types));
        pick(types, "Sleep");
        pick(chips(R.id.length_container, 4), "Over 15 mins");
        view(R.id.apply_filter_button).performClick();
        // Sleep combined with the longest length leaves a single course, the 20-minute Deep Sleep
        // Journey.
        assertEquals(Collections.singletonList("Deep Sleep Journey"), names(courseList()));

        // the applied filter keeps its length when parcelled
        FilterInfoModel applied = FilterCoursesFragment.parseResult(main.getFragmentResults());
        Parcel parcel = Parcel.obtain();
        applied.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        assertEquals(Collections.singletonList(3), FilterInfoModel.CREATOR.createFromParcel(parcel).getDuration());

        view(R.id.meditate_filter_button).performClick();
        // The filter reopens with the earlier type kept: Sleep sits at index 3 of All, Breathing,
        // Body scan, Sleep, Focus, Kindness.
        assertEquals(Collections.singleton(3), chips(R.id.type_container, 6).getSelectedPositions());
        pick(chips(R.id.level_container, 3), "Free");
        // Sleep stays selected, level becomes Free and length goes back to All, which now leaves
        // only Calm Evenings.
        pick(chips(R.id.length_container, 4), "All");
        view(R.id.apply_filter_button).performClick();
        assertEquals(Collections.singletonList("Calm Evenings"), names(courseList()));

        view(R.id.meditate_filter_button).performClick();
        // The return is unused; the call waits for the filter screen before Reset is tapped.
        chips(R.id.type_container, 6);
        view(R.id.reset_btn).performClick();
        assertEquals(8, names(courseList()).size());
    }

    @Test
    public void favouriteFromAListOpenedOnHomeAndUnfavouriteFromTheMeditateTab() throws Exception {
        signUp("Hal");
        openMain();
        openCategory("All courses");
        ImageView heart = row(courseList(), "Breath Basics").findViewById(R.id.meditation_course_favorite);
        heart.performClick();
        // The heart drawable changes at once on the tap, before any wait, while the confirming
        // toast is polled for after the backend answers.
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitUntil(() -> main.getString(R.string.added_favourite).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("Breath Basics"), favourites());

        main.onBackPressed();
        waitUntil(() -> current() instanceof HomeFragment);
        main.findViewById(R.id.tab_meditate).performClick();
        // On the Meditate tab the favourited course now comes first, at position 0.
        View breath = row(courseList(), 0);
        assertEquals("Breath Basics", text(breath, R.id.meditation_course_title));
        heart = breath.findViewById(R.id.meditation_course_favorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitUntil(() -> main.getString(R.string.removed_favourite).equals(ShadowToast.getTextOfLatestToast()));
        // The backend list is empty again after the unfavourite.
        assertEquals(Collections.emptyList(), favourites());
    }

    @Test
    public void courseScreenListsModulesInOrderAndAModuleTapStartsTheCourse() throws Exception {
        signUp("Ivy");
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        row(courseList(), "Breath Basics").performClick();
        assertEquals(Arrays.asList("Session 1: Arriving", "Session 2: Settling", "Session 3: Deepening"), moduleNames());
        assertEquals("Breath Basics", text(R.id.meditate_course_title));
        assertEquals("3 classes available", text(R.id.meditate_course_description));
        assertEquals("6 min 0 sec", text(R.id.meditate_course_duration));
        assertNotNull(((ImageView) view(R.id.meditate_course_background)).getDrawable());
        assertEquals(View.GONE, view(R.id.meditate_course_unlock).getVisibility());

        row(view(R.id.meditate_course_modules_recycler), 0).performClick();
        waitUntil(() -> current() instanceof MeditateModuleFragment);
        waitUntil(() -> userCourses().contains("Breath Basics"));
    }

    @Test
    public void subscriberOnlyCourseSendsAUserWithoutPremiumToSubscribe() throws Exception {
        signUp("Jo");
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        row(courseList(), "Deep Sleep Journey").performClick();
        assertEquals(4, moduleNames().size());
        assertEquals(View.VISIBLE, view(R.id.meditate_course_unlock).getVisibility());
        row(view(R.id.meditate_course_modules_recycler), 0).performClick();
        waitUntil(() -> current() instanceof SubscribeFragment);
        assertEquals(Collections.emptyList(), userCourses());
    }

    @Test
    public void premiumUserSeesNoLockNorPromoAndOpensASubscriberOnlyCourse() throws Exception {
        ParseUser user = signUp("Kim");
        user.put("isPremium", true);
        user.save();
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        RecyclerView list = courseList();
        assertEquals(8, list.getAdapter().getItemCount());
        View sleep = row(list, "Deep Sleep Journey");
        assertEquals(View.GONE, sleep.findViewById(R.id.meditation_course_locked).getVisibility());
        sleep.performClick();
        moduleNames();
        assertEquals(View.GONE, view(R.id.meditate_course_unlock).getVisibility());
        row(view(R.id.meditate_course_modules_recycler), 0).performClick();
        waitUntil(() -> current() instanceof MeditateModuleFragment);
    }

    @Test
    public void guestTappingAHeartIsAskedToSignIn() throws Exception {
        // The anonymous login is waited for synchronously, then log_in_anonymously stores goals on
        // it, and fetch() loads those fields into the current user.
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        Map<String, Object> params = new HashMap<>();
        params.put("goalsIdentifiers", goalIds());
        ParseCloud.callFunction("log_in_anonymously", params);
        ParseUser.getCurrentUser().fetch();
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        ImageView heart = row(courseList(), "Breath Basics").findViewById(R.id.meditation_course_favorite);
        heart.performClick();
        // The sign-in toast is checked right after the tap with no wait, and the heart and the
        // backend list are both unchanged.
        assertEquals(main.getString(R.string.login_to_have_options), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(Collections.emptyList(), favourites());
    }

    @Test
    public void offlineMeditateTabShowsTheNoConnectionPanel() throws Exception {
        signUp("Lu");
        openMain();
        // With no active network, the device looks offline only after Home has loaded, so it is
        // the tab switch that finds no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.tab_meditate).performClick();
        // on() waits only for the fragment, not for a list adapter as courseList() would.
        waitUntil(() -> on(MeditateFragment.class));
        assertEquals(main.getString(R.string.toast_no_internet_connection), text(R.id.meditate_courses_no_data));
        for (int id : new int[]{R.id.no_data, R.id.reset, R.id.search}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    // --- helpers

    /** Module names of the course screen on top, once they have arrived. */
    private List<String> moduleNames() {
        // The explicit type argument in this.<RecyclerView>view is needed because getAdapter is
        // called on the result, so T cannot be inferred from a target type.
        waitUntil(() -> on(MeditateCourseFragment.class)
                && this.<RecyclerView>view(R.id.meditate_course_modules_recycler).getAdapter() != null);
        RecyclerView list = view(R.id.meditate_course_modules_recycler);
        List<String> names = new ArrayList<>();
        // row() scrolls to each position, so modules below the fold are bound before their names
        // are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.course_module_name));
        return names;
    }

    /** Names of the courses the user has started (fetch_user_progress_courses). */
    private static List<String> userCourses() {
        List<String> names = new ArrayList<>();
        // Checked exceptions are turned into AssertionError because the caller polls this inside a
        // BooleanSupplier, which cannot throw them.
        try {
            Map<?, ?> answer = ParseCloud.callFunction("fetch_user_progress_courses", mine());
            for (Object course : (List<?>) answer.get("userMeditationCourses")) {
                names.add(((ParseObject) course).getParseObject("course").getString("name"));
            }
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    /** Names of the user's favourites, as the Profile favourites tab fetches them. */
    private static List<Object> favourites() throws Exception {
        List<Object> names = new ArrayList<>();
        // fetch_user_favorites answers with a list of maps, each read here by its name key.
        for (Object favourite : (List<?>) ParseCloud.callFunction("fetch_user_favorites", mine())) {
            names.add(((Map<?, ?>) favourite).get("name"));
        }
        return names;
    }

    /** The filter screen's chip container, once it holds the given number of chips. */
    private SelectableTagContainer chips(int id, int count) {
        // The child count is checked because chips are added after the filter screen appears.
        waitUntil(() -> on(FilterCoursesFragment.class)
                && this.<SelectableTagContainer>view(id).getChildCount() == count);
        return view(id);
    }

    private static List<String> texts(SelectableTagContainer chips) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    private static void pick(SelectableTagContainer chips, String text) {
        // The chip is found by the index of its label among texts(chips) and then tapped.
        chips.getChildAt(texts(chips).indexOf(text)).performClick();
    }

    private void search(String name) {
        // The search screen must be on top before its field and button are looked up.
        waitUntil(() -> on(SearchCoursesFragment.class));
        ((EditText) view(R.id.search_course_name)).setText(name);
        view(R.id.search_button).performClick();
    }

    /** Back to Home, then a tap on the category card whose title starts with the given text. */
    private void openCategory(String title) {
        // A single back press is used, so this expects at most one screen above Home.
        if (!(current() instanceof HomeFragment)) main.onBackPressed();
        waitUntil(() -> on(HomeFragment.class)
                && this.<RecyclerView>view(R.id.home_main_categories_recycler).getAdapter() != null);
        RecyclerView cards = view(R.id.home_main_categories_recycler);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View card = row(cards, i);
            // Titles are matched by prefix, so the given text only needs to be the start of the
            // card title.
            if (text(card, R.id.main_category_title).startsWith(title)) {
                card.performClick();
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private void openMain() {
        // setup() brings the activity to resumed, and each call replaces main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> current() instanceof HomeFragment);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private <T extends View> T view(int id) {
        // Looks only inside the top fragment's view, so tabs and drawer items are reached through
        // main.findViewById instead; the call needs the fragment's view to exist.
        return current().getView().findViewById(id);
    }

    /** Whether the given screen is on top with its view. */
    private boolean on(Class<? extends Fragment> screen) {
        // The view check lets polling lambdas call on() first and reach view() only after the &&
        // confirms the view exists.
        return screen.isInstance(current()) && current().getView() != null;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The course list of the screen on top, once its courses have arrived. */
    private RecyclerView courseList() {
        // The list counts as ready once the progress indicator is no longer visible and an adapter
        // is set.
        waitUntil(() -> on(MeditateFragment.class)
                && view(R.id.meditate_courses_progress).getVisibility() != View.VISIBLE
                && this.<RecyclerView>view(R.id.meditate_courses_recycler).getAdapter() != null);
        return view(R.id.meditate_courses_recycler);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition lays out later, so the holder is polled for until that position is
        // bound.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without a course title, such as the promo, are skipped rather than read.
            if (row.findViewById(R.id.meditation_course_title) != null
                    && name.equals(text(row, R.id.meditation_course_title))) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** Course names in list order (promo rows left out). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(R.id.meditation_course_title) != null) {
                names.add(text(row, R.id.meditation_course_title));
            }
        }
        return names;
    }

    private static Map<String, Object> mine() {
        // Each call builds a new map, so callers can add their own keys without affecting others.
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentifier", ParseUser.getCurrentUser().getObjectId());
        return params;
    }

    /** Starts the named course for the current user with its first module completed. */
    private static void completeFirstModule(String course) throws Exception {
        // getFirst throws ParseException if no course has this name, which fails the test.
        ParseObject found = ParseQuery.getQuery("MeditationCourse").whereEqualTo("name", course).getFirst();
        Map<String, Object> params = mine();
        params.put("meditationCourseIdentifier", found.getObjectId());
        // Position 1 is the course's first module.
        params.put("meditationModuleIdentifier", ParseQuery.getQuery("MeditationModule")
                .whereEqualTo("course", found).whereEqualTo("position", 1).getFirst().getObjectId());
        ParseCloud.callFunction("complete_meditation_module", params);
    }
}
