/*
 * Tests the goals and reminder screens in two hosts. In onboarding,
 * GoalsAndReminderSettingActivity keeps the choices in PreferenceUtils and then starts
 * SignInRegisterActivity. In MainActivity, the same fragments save to the signed-in user and
 * return to Home. Taps go through click() so the main looper runs between them, and each screen
 * change is awaited by polling the fragment in its container.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.ui.activity.GoalsAndReminderSettingActivity;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.fragment.GoalsFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.ReminderFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing goals and setting the daily reminder: during onboarding, and later from Home and the drawer. */
public class GoalsReminderJobsTest extends AppTest {

    /** A tap, then the main looper runs (ButterKnife ignores a second tap in the same frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whichever fragment currently sits in the given container of the activity.
     */
    private static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Waits for fetch_goals to fill the list, then taps the rows at the given positions. */
    static void tapGoals(Activity activity, int... rows) {
        RecyclerView list = activity.findViewById(R.id.goals_recycler);
        // Waits until at least three rows are laid out, so rows 0 to 2 can be tapped.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 2);
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is unscrolled.
        for (int row : rows) list.getChildAt(row).performClick();
    }

    @Test
    public void onboardingKeepsGoalsAndReminderThenOpensRegister() throws Exception {
        GoalsAndReminderSettingActivity step = Robolectric.buildActivity(GoalsAndReminderSettingActivity.class).setup().get();
        tapGoals(step, 0, 1);
        click(step.findViewById(R.id.goals_proceed_button));
        waitUntil(() -> shown(step, R.id.goals_fragment) instanceof ReminderFragment);
        // Rows 0 and 1 are the first two goals, which are exactly what goalIds() fetches, in the
        // same order.
        assertEquals(goalIds(), PreferenceUtils.getInstance().getGoals());

        // The night preset followed by minute 30 gives 21:30.
        click(step.findViewById(R.id.reminder_time_night));
        ((NumberPicker) step.findViewById(R.id.reminder_minute_picker)).setValue(30);
        click(step.findViewById(R.id.reminder_done_button));
        MeditationTime time = PreferenceUtils.getInstance().getSignInReminderTime();
        assertEquals(21, time.getHour());
        assertEquals(30, time.getMinutes());

        Intent next = shadowOf(step).getNextStartedActivity();
        assertEquals(SignInRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against 5.
        assertEquals(5, next.getIntExtra("fragment", 0));
    }

    private MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(main, R.id.main_fragment) instanceof HomeFragment);
        return main;
    }

    @Test
    public void userChangesGoalsFromHome() throws Exception {
        // The cast expects the signed-up user to be the app's ParseUser subclass, which provides
        // getGoals and fetchMeditationTime.
        ParseUser user = (ParseUser) signUp("Ann");
        MainActivity main = openHome();
        TextView goals = main.findViewById(R.id.home_current_goals);
        waitUntil(() -> goals.getVisibility() == View.VISIBLE);
        Spanned text = (Spanned) goals.getText();
        // Calling the first ClickableSpan's onClick directly acts as a tap on the goals link text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(goals);
        waitUntil(() -> shown(main, R.id.main_fragment) instanceof GoalsFragment);

        // Sign-up gave the first two goals, {0,1}; removing 0 and adding 2 leaves {1,2}, so two
        // goals remain.
        tapGoals(main, 0, 2);   // the first goal off, the third on
        click(main.findViewById(R.id.goals_proceed_button));
        waitUntil(() -> shown(main, R.id.main_fragment) instanceof HomeFragment);
        List<ParseGoal> saved = user.getGoals().getQuery().orderByAscending("name").find();
        assertEquals(2, saved.size());
        TextView shownGoals = main.findViewById(R.id.home_current_goals);
        for (ParseGoal goal : saved) assertTrue(shownGoals.getText().toString().contains(goal.getName()));
    }

    @Test
    public void userReminderFromDrawerIsSavedAndScheduled() throws Exception {
        ParseUser user = (ParseUser) signUp("Ann");
        MainActivity main = openHome();
        click(main.findViewById(R.id.drawer_reminder));
        waitUntil(() -> shown(main, R.id.main_fragment) instanceof ReminderFragment);
        // The skip button is hidden when the reminder screen is opened from the drawer.
        assertEquals(View.GONE, main.findViewById(R.id.reminder_skip).getVisibility());

        click(main.findViewById(R.id.reminder_time_morning));
        ((NumberPicker) main.findViewById(R.id.reminder_am_pm_picker)).setValue(1);   // 7 PM
        click(main.findViewById(R.id.reminder_done_button));
        waitUntil(() -> shown(main, R.id.main_fragment) instanceof HomeFragment);

        // fetch() reloads the user so the saved reminder is read from the backend, not from the
        // local object.
        ParseMeditationTime time = ((ParseUser) user.fetch()).fetchMeditationTime();
        assertEquals(19, time.getHour());
        assertEquals(0, time.getMinutes());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm shows that saving the reminder also set it up on the device.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
