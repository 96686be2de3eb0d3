/*
 * Opens the tutorials screen in first-time mode and follows its two exits: paging to the last of
 * three pages and pressing continue opens the goals screen, whose list is filled from the backend,
 * while "have an account" opens sign-in and closes the tutorials.
 */
package com.TorleRix.Mindfulness;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.TorleRix.Mindfulness.ui.activity.GoalsAndReminderSettingActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.activity.TutorialsActivity;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three intro pages, then goals (fetched by the backend) or sign-in. */
public class TutorialsTest extends AppTest {

    private TutorialsActivity tutorials;

    @Before
    public void openFirstTime() {
        // Set before the activity is built, so it starts in first-time mode.
        PreferenceUtils.getInstance().setShowingTutorials(TutorialsActivity.SHOW_FIRST_TIME);
        tutorials = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
    }

    @Test
    public void continueLeadsToGoalsFromTheBackend() {
        ViewPager pager = tutorials.findViewById(R.id.tutorial_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        TextView next = tutorials.findViewById(R.id.tutorials_continue);
        // Index 2 is the last of the three pages, where the continue button shows "done".
        pager.setCurrentItem(2);
        assertEquals(tutorials.getString(R.string.done), next.getText().toString());

        next.performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds it
        // from the recorded intent.
        Intent started = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(GoalsAndReminderSettingActivity.class.getName(), started.getComponent().getClassName());
        GoalsAndReminderSettingActivity goals = Robolectric.buildActivity(GoalsAndReminderSettingActivity.class, started).setup().get();
        RecyclerView list = goals.findViewById(R.id.goals_recycler);
        // The goals come from the backend asynchronously, so the list is polled until it has at
        // least one item.
        AppTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void haveAnAccountOpensSignIn() {
        tutorials.findViewById(R.id.register_have_account).performClick();
        Intent started = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(SignInRegisterActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check.
        assertEquals(6, started.getIntExtra("fragment", 0));
        assertTrue(tutorials.isFinishing());
    }
}
