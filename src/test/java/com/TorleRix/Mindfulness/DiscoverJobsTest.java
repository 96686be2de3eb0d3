package com.TorleRix.Mindfulness;

import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.fragment.FilterCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.SearchCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.SubscribeFragment;
import com.TorleRix.Mindfulness.ui.view.SelectableTagContainer;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15-J19: course lists, search, filter, favourites and the course screen against the backend. */
public class DiscoverJobsTest extends AppTest {

    private MainActivity main;

    /** A device with its shared storage mounted, where downloads are looked for. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void meditateTabListsUserCoursesFirstWithBadgesLocksAndPromo() throws Exception {
        signUp("Dee");
        String gratitude = courseId("Gratitude Daily");
        cloud("add_meditation_course", gratitude, null);
        cloud("complete_meditation_module", gratitude, firstModuleId(gratitude));
        openMain();

        main.findViewById(R.id.tab_meditate).performClick();
        RecyclerView list = courseList();
        assertEquals("Meditate", text(R.id.meditate_title));
        List<String> names = names(list);
        assertEquals(8, names.size());
        assertEquals("Gratitude Daily", names.get(0));

        View mine = row(list, "Gratitude Daily");
        assertEquals("33% done", text(mine, R.id.meditation_course_progress_text));
        assertEquals(View.GONE, mine.findViewById(R.id.meditation_course_locked).getVisibility());
        View sleep = row(list, "Deep Sleep Journey");
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.meditation_course_locked).getVisibility());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.meditation_course_new).getVisibility());
        assertEquals("20 min 0 sec", text(sleep, R.id.meditation_course_duration));
        View breath = row(list, "Breath Basics");
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_locked).getVisibility());
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_new).getVisibility());
        assertEquals(View.GONE, breath.findViewById(R.id.meditation_course_progress_text).getVisibility());
        assertEquals(3, list.getAdapter().getItemViewType(4));

        row(list, 4).findViewById(R.id.layout).performClick();
        waitUntil(() -> current() instanceof SubscribeFragment);
        main.onBackPressed();
        waitUntil(() -> current() instanceof MeditateFragment);
        row(courseList(), "Breath Basics").performClick();
        waitUntil(() -> current() instanceof MeditateCourseFragment);
    }

    @Test
    public void homeCategoriesOpenTheirCourseLists() throws Exception {
        signUp("Eli");
        String moving = courseId("Moving Mindfully");
        cloud("complete_meditation_module", moving, firstModuleId(moving));
        openMain();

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
        assertEquals(Arrays.asList("Moving Mindfully", "Calm Evenings"), forGoals.subList(0, 2));

        openCategory("Continue your course");
        RecyclerView current = courseList();
        assertEquals("Current Courses", text(R.id.meditate_title));
        assertEquals(Collections.singletonList("Moving Mindfully"), names(current));
        assertEquals("50% done", text(row(current, 0), R.id.meditation_course_progress_text));
    }

    @Test
    public void searchByNameShowsTheMatchesOrTheEmptyPanel() throws Exception {
        signUp("Fay");
        openMain();

        current().getView().findViewById(R.id.home_search_button).performClick();
        search("calm");
        List<String> found = names(courseList());
        assertEquals("Search results", text(R.id.meditate_title));
        assertEquals(new HashSet<>(Arrays.asList("Breath Basics", "Calm Evenings")), new HashSet<>(found));
        assertEquals(2, found.size());

        current().getView().findViewById(R.id.meditate_search_button).performClick();
        search("juggling");
        courseList();
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.no_data).getVisibility());
        assertEquals(main.getString(R.string.no_course_available), text(R.id.meditate_courses_no_data));
    }

    @Test
    public void filterByTagAndLengthNarrowsTheListAndResetClearsIt() throws Exception {
        signUp("Gus");
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        assertEquals(8, names(courseList()).size());

        current().getView().findViewById(R.id.meditate_filter_button).performClick();
        SelectableTagContainer types = chips(R.id.type_container, 6);
        assertEquals(Arrays.asList("All", "Breathing", "Body scan", "Sleep", "Focus", "Kindness"), texts(types));
        pick(types, "Sleep");
        pick(chips(R.id.length_container, 4), "Over 15 mins");
        current().getView().findViewById(R.id.apply_filter_button).performClick();
        assertEquals(Collections.singletonList("Deep Sleep Journey"), names(courseList()));

        // the applied filter keeps its length when parcelled (D26)
        FilterInfoModel applied = FilterCoursesFragment.parseResult(main.getFragmentResults());
        Parcel parcel = Parcel.obtain();
        applied.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(Collections.singletonList(3), FilterInfoModel.CREATOR.createFromParcel(parcel).getDuration());

        current().getView().findViewById(R.id.meditate_filter_button).performClick();
        types = chips(R.id.type_container, 6);
        assertEquals(Collections.singleton(3), types.getSelectedPositions());
        current().getView().findViewById(R.id.reset_btn).performClick();
        assertEquals(8, names(courseList()).size());
    }

    // --- helpers

    /** The filter screen's chip container, once it holds the given number of chips. */
    private SelectableTagContainer chips(int id, int count) {
        waitUntil(() -> current() instanceof FilterCoursesFragment && current().getView() != null
                && ((SelectableTagContainer) current().getView().findViewById(id)).getChildCount() == count);
        return current().getView().findViewById(id);
    }

    private static List<String> texts(SelectableTagContainer chips) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    private static void pick(SelectableTagContainer chips, String text) {
        chips.getChildAt(texts(chips).indexOf(text)).performClick();
    }

    private void search(String name) {
        waitUntil(() -> current() instanceof SearchCoursesFragment && current().getView() != null);
        ((EditText) current().getView().findViewById(R.id.search_course_name)).setText(name);
        current().getView().findViewById(R.id.search_button).performClick();
    }

    /** Back to Home, then a tap on the category card whose title starts with the given text. */
    private void openCategory(String title) {
        if (!(current() instanceof HomeFragment)) main.onBackPressed();
        waitUntil(() -> current() instanceof HomeFragment && current().getView() != null
                && ((RecyclerView) current().getView().findViewById(R.id.home_main_categories_recycler)).getAdapter() != null);
        RecyclerView cards = current().getView().findViewById(R.id.home_main_categories_recycler);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View card = row(cards, i);
            if (text(card, R.id.main_category_title).startsWith(title)) {
                card.performClick();
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> current() instanceof HomeFragment);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The course list of the screen on top, once its courses have arrived. */
    private RecyclerView courseList() {
        waitUntil(() -> current() instanceof MeditateFragment && current().getView() != null
                && current().getView().findViewById(R.id.meditate_courses_progress).getVisibility() != View.VISIBLE
                && ((RecyclerView) current().getView().findViewById(R.id.meditate_courses_recycler)).getAdapter() != null);
        return current().getView().findViewById(R.id.meditate_courses_recycler);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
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

    private static String courseId(String name) throws Exception {
        return ParseQuery.getQuery("MeditationCourse").whereEqualTo("name", name).getFirst().getObjectId();
    }

    private static String firstModuleId(String courseId) throws Exception {
        return ParseQuery.getQuery("MeditationModule")
                .whereEqualTo("course", ParseObject.createWithoutData("MeditationCourse", courseId))
                .whereEqualTo("position", 1).getFirst().getObjectId();
    }

    private static Object cloud(String function, String courseId, String moduleId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentifier", ParseUser.getCurrentUser().getObjectId());
        params.put("meditationCourseIdentifier", courseId);
        if (moduleId != null) params.put("meditationModuleIdentifier", moduleId);
        return ParseCloud.callFunction(function, params);
    }
}
