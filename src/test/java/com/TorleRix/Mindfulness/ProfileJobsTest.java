package com.TorleRix.Mindfulness;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.adapter.ProfileViewPagerAdapter;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.parse.ParseCloud;
import com.parse.ParseQuery;
import com.parse.ParseSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J36-J38: the profile screen, its tabs, the photo and the name. */
public class ProfileJobsTest extends AppTest {

    private MainActivity main;
    private ProfileFragment profile;

    private void openProfile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage in place
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_profile).performClick();
        waitUntil(() -> current() instanceof ProfileFragment);
        profile = (ProfileFragment) current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** The tab's view, once the pager shows it. */
    private View tab(int position) {
        ViewPager pager = profile.getView().findViewById(R.id.profile_viewpager);
        pager.setCurrentItem(position);
        Fragment tab = ((ProfileViewPagerAdapter) pager.getAdapter()).getItem(position);
        waitUntil(() -> tab.getView() != null);
        return tab.getView();
    }

    private static Map<String, Object> call(String function, Object... keysAndValues) throws Exception {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return ParseCloud.callFunction(function, params);
    }

    @Test
    public void profileTabsShowTheUserHisActivityAndFavourites() throws Exception {
        String email = newEmail();
        signUp("Anna", email, "password1");
        ParseMeditationCourse course = ParseQuery.getQuery(ParseMeditationCourse.class).orderByAscending("name").getFirst();
        call("favorite_meditation_course", "meditationCourseIdentifier", course.getObjectId(), "isFavorited", true);
        openProfile();
        assertEquals("Anna", ((TextView) profile.getView().findViewById(R.id.profile_name)).getText().toString());
        assertEquals(3, ((ViewPager) profile.getView().findViewById(R.id.profile_viewpager)).getAdapter().getCount());

        View info = tab(0);
        assertEquals("Anna", ((TextView) info.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(email, ((TextView) info.findViewById(R.id.profile_mail)).getText().toString());
        assertEquals("Member since " + new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date()),
                ((TextView) info.findViewById(R.id.profile_member_since)).getText().toString());

        View activity = tab(1);
        RecyclerView activities = activity.findViewById(R.id.activity_recycler_view);
        waitUntil(() -> activities.getAdapter() != null && activities.getChildCount() == 1);
        assertEquals("favorited " + course.getName(), ((TextView) activities.getChildAt(0).findViewById(R.id.activity_description)).getText().toString());
        assertEquals("Today", ((TextView) activities.getChildAt(0).findViewById(R.id.activity_date)).getText().toString());
        Switch visible = activity.findViewById(R.id.tab_activity_switch);
        waitUntil(visible::isChecked);
        visible.performClick();
        waitUntil(() -> {
            try {
                return Boolean.FALSE.equals(call("fetch_user_activity_settings").get("isActivityVisible"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        RecyclerView favourites = tab(2).findViewById(R.id.tab_favourite_list);
        waitUntil(() -> favourites.getAdapter() != null && favourites.getChildCount() == 1);
        TextView name = favourites.getChildAt(0).findViewById(R.id.favourites_name);
        assertEquals(course.getName(), name.getText().toString());
        favourites.getChildAt(0).performClick();
        waitUntil(() -> current() instanceof MeditateCourseFragment);
    }

    @Test
    public void tabsSayNoResultWhenTheBackendFails() throws Exception {
        signUp("Anna");
        ParseQuery.getQuery(ParseSession.class).getFirst().delete(); // the session ends elsewhere
        openProfile();
        View activity = tab(1);
        waitUntil(() -> activity.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        View favourites = tab(2);
        waitUntil(() -> favourites.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
    }
}
