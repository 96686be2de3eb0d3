/*
 * Checks where SplashActivity sends the app at launch. Each test builds the splash through
 * Robolectric, takes the next activity it started and compares that intent's target class. For the
 * sign-in and home cases it also builds that activity from the intent to see which fragment it
 * shows.
 */
package com.TorleRix.Mindfulness;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.activity.SplashActivity;
import com.TorleRix.Mindfulness.ui.activity.TutorialsActivity;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes by first launch and signed-in user. */
public class LaunchTest extends AppTest {

    /**
     * Runs the splash through create, start and resume with setup(), so its routing has already
     * started an activity by the time the shadow is read.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchWithNoUserOpensTutorials() {
        assertEquals(TutorialsActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithNoUserOpensSignIn() {
        // This first launch is used up here, so the second launch is routed as a later one.
        launch();
        Intent next = launch();
        assertEquals(SignInRegisterActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra also fails this check.
        assertEquals(6, next.getIntExtra("fragment", 0));
        SignInRegisterActivity signIn = Robolectric.buildActivity(SignInRegisterActivity.class, next).setup().get();
        assertTrue(signIn.getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment) instanceof SignInFragment);
    }

    @Test
    public void launchWithSignedInUserOpensHome() throws Exception {
        AppTest.signUp("Ann");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home fragment is polled for with waitUntil rather than asserted right after setup.
        AppTest.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
    }
}
