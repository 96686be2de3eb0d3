package com.TorleRix.Mindfulness;

import android.content.Intent;

import com.TorleRix.Mindfulness.ui.activity.SplashActivity;
import com.TorleRix.Mindfulness.ui.activity.TutorialsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchWithNoUserOpensTutorials() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TutorialsActivity.class.getName(), next.getComponent().getClassName());
    }
}
