/*
 * Robolectric end-to-end tests that drive the sign-in, register, goals and reminder, and settings
 * screens, reusing click, tapGoals, next, show and home from sibling test classes. Each test
 * prepares users through AppTest, clicks real views, waits for fragment changes with waitUntil,
 * then checks the screen reached, the current user or stored data. The cases cover a user stripped
 * of goals, sign-up and try-free before goals exist, password reset with a code read from the
 * backend's log, and sign-out from settings.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.ui.activity.GoalsAndReminderSettingActivity;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.fragment.ForgotPasswordFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.ReminderFragment;
import com.TorleRix.Mindfulness.ui.fragment.SettingsFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.TorleRix.Mindfulness.GoalsReminderJobsTest.click;
import static com.TorleRix.Mindfulness.GoalsReminderJobsTest.tapGoals;
import static com.TorleRix.Mindfulness.SignInJobsTest.next;
import static com.TorleRix.Mindfulness.SignInJobsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recovery when a user has no goals, the forgotten password, and sign-out. */
public class AccountJobsTest extends AppTest {

    private static SignInRegisterActivity signInScreen() {
        return show(SignInRegisterActivity.class, new Intent().putExtra("fragment", 6));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void signIn(SignInRegisterActivity screen, String email, String password) {
        type(screen, R.id.sign_in_email_input, email);
        type(screen, R.id.sign_in_password_input, password);
        // Submits the form with both fields already filled in.
        click(screen.findViewById(R.id.sign_in_email_button));
    }

    private static void pickGoals(GoalsAndReminderSettingActivity goals) {
        // Chooses exactly one goal, the first, which the first test later checks with a count of
        // 1.
        tapGoals(goals, 0);
        click(goals.findViewById(R.id.goals_proceed_button));
    }

    @Test
    public void userWithNoGoalsChoosesThemThenSignsIn() throws Exception {
        String email = newEmail();
        ParseUser user = (ParseUser) signUp("Cy", email, "password1");
        // Emptying the goals relation and saving makes the next sign-in meet a user with no goals.
        for (ParseGoal goal : user.getGoals().getQuery().find()) user.getGoals().remove(goal);
        user.save();
        // Logging out makes the test start at the sign-in form with no session.
        ParseUser.logOut();

        SignInRegisterActivity screen = signInScreen();
        signIn(screen, email, "password1");
        GoalsAndReminderSettingActivity goals = next(screen, GoalsAndReminderSettingActivity.class);
        // The sign-in is held back while goals are chosen, so no current user exists yet.
        assertNull(ParseUser.getCurrentUser());
        pickGoals(goals);
        waitUntil(() -> goals.getSupportFragmentManager().findFragmentById(R.id.goals_fragment) instanceof ReminderFragment);
        // Skipping the reminder ends the goals flow; the test expects to return to the sign-in
        // form.
        click(goals.findViewById(R.id.reminder_skip));

        screen = next(goals, SignInRegisterActivity.class);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment) instanceof SignInFragment);
        // Signing in again, now with a saved goal, reaches home. The count then proves the picked
        // goal was stored on the user.
        signIn(screen, email, "password1");
        SignInJobsTest.home(screen);
        assertEquals(1, user.getGoals().getQuery().count());
    }

    @Test
    public void signUpWithNoGoalsChoosesThemThenFindsTheFormFilled() throws Exception {
        SignInRegisterActivity screen = show(SignInRegisterActivity.class, new Intent().putExtra("fragment", 5));
        type(screen, R.id.register_name_input, "Ed");
        type(screen, R.id.register_email_input, newEmail());
        type(screen, R.id.register_password_input, "password1");
        click(screen.findViewById(R.id.register_button));
        GoalsAndReminderSettingActivity goals = next(screen, GoalsAndReminderSettingActivity.class);
        // the password waits in memory, not in the preferences
        assertFalse(PreferenceManager.getDefaultSharedPreferences(goals).getAll().containsValue("password1"));
        // One goal is enough to reach the reminder step.
        pickGoals(goals);
        waitUntil(() -> goals.getSupportFragmentManager().findFragmentById(R.id.goals_fragment) instanceof ReminderFragment);
        click(goals.findViewById(R.id.reminder_skip));

        SignInRegisterActivity form = next(goals, SignInRegisterActivity.class);
        // The register form comes back filled with the typed password.
        assertEquals("password1", ((EditText) form.findViewById(R.id.register_password_input)).getText().toString());
    }

    @Test
    public void tryFreeWithNoGoalsChoosesThemThenEntersAsGuest() throws Exception {
        SignInRegisterActivity screen = show(SignInRegisterActivity.class, new Intent().putExtra("fragment", 5));
        click(screen.findViewById(R.id.register_try_free));
        GoalsAndReminderSettingActivity goals = next(screen, GoalsAndReminderSettingActivity.class);
        pickGoals(goals);
        SignInJobsTest.home(goals);
        // Try-free finishes as an anonymous user once a goal is picked.
        assertTrue(ParseUser.getCurrentUser().isAnonymous());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        String email = newEmail();
        signUp("Di", email, "password1");
        ParseUser.logOut();
        SignInRegisterActivity screen = signInScreen();
        click(screen.findViewById(R.id.sign_in_forgot_password));
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment) instanceof ForgotPasswordFragment);
        type(screen, R.id.sign_in_email_input, email);
        click(screen.findViewById(R.id.sign_in_email_button));
        // The code field appears once the reset request is accepted.
        waitUntil(() -> screen.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);

        // No mail server: the backend writes the code to its log.
        Matcher mail = Pattern.compile("reset code for " + Pattern.quote(email) + " (\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("stubs/backend/run/server.log"))));
        // The regex captures the digits written after this email in the server log.
        assertTrue(mail.find());
        String code = mail.group(1);
        // Types a code that surely differs from the real one: 654321 when the real code is 123456,
        // otherwise 123456.
        type(screen, R.id.code, code.equals("123456") ? "654321" : "123456");
        click(screen.findViewById(R.id.confirm));
        type(screen, R.id.new_pwd, "password2");
        type(screen, R.id.cnf_pwd, "password2");
        click(screen.findViewById(R.id.update));
        // the server, not the app, checks the code: a wrong one is refused and may be typed again
        waitUntil(() -> "The code is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code the new-password section stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.change_password).getVisibility());
        type(screen, R.id.code, code);
        click(screen.findViewById(R.id.confirm));
        // The right code reveals the section, whose fields still hold password2 from before.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.change_password).getVisibility());
        click(screen.findViewById(R.id.update));
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment) instanceof SignInFragment);
        // The new password works for signing in.
        signIn(screen, email, "password2");
        SignInJobsTest.home(screen);
    }

    @Test
    public void signOutFromSettings() throws Exception {
        signUp("Ann");
        MainActivity main = show(MainActivity.class, new Intent());
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
        click(main.findViewById(R.id.drawer_settings));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SettingsFragment);
        RecyclerView rows = main.findViewById(R.id.settings_recycler_view);
        // The sign-out row is taken to be the last one in the settings list.
        int signOut = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(signOut);
        // Scrolling lays out rows later, so the test waits until the row's holder exists.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(signOut) != null);
        click(rows.findViewHolderForAdapterPosition(signOut).itemView.findViewById(R.id.settings_layout));
        // Confirms sign-out through the dialog's positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        SignInRegisterActivity screen = next(main, SignInRegisterActivity.class);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment) instanceof SignInFragment);
        // Sign-out leaves no current user.
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(main).getNextStartedActivity());   // started once, though Google reports sign-out both on success and on completion
    }
}
