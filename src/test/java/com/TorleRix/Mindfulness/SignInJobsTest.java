/*
 * Walks each sign-in path from SignInRegisterActivity to the Home screen of MainActivity. open
 * saves goals and shows the screen. The test then fills fields or hands back a provider's activity
 * result, and home waits for Main to be started and for Home to appear. show and next keep a weak
 * map from each activity to its Robolectric controller, so next can pause and stop the screen it
 * leaves, as a covering activity would. show, next and home are static and package-visible, so
 * other tests in the package can call them.
 */
package com.TorleRix.Mindfulness;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.dialog.BenefitsDialog;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static com.TorleRix.Mindfulness.GoalsReminderJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, e-mail, Facebook, Google and anonymous sign-in, from the register/sign-in screen to Home. */
public class SignInJobsTest extends AppTest {

    private SignInRegisterActivity screen;

    /** The register (5) or sign-in (6) screen, after the goals step has kept two goals. */
    private void open(int fragment) throws Exception {
        // Saved before the activity is built, so anything the screen reads while it is being
        // created already finds the goals.
        PreferenceUtils.getInstance().saveGoals(goalIds());
        screen = show(SignInRegisterActivity.class, new Intent().putExtra("fragment", fragment));
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Keyed by activity, so next can find the controller of the screen it leaves.
     */
    private static final Map<Activity, ActivityController<?>> SHOWN = new WeakHashMap<>();

    /** Opens an activity (created, started, resumed, visible). */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so next can later pause and stop this activity.
        SHOWN.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for `from` to start a `type` and opens it; `from`, now covered, stops (and leaves the bus). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start may be posted after a backend answer, so the shadow's queue is polled.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so starting any other activity fails the test.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // from must have been opened through show; otherwise SHOWN has no controller and this line
        // throws NullPointerException.
        SHOWN.get(from).pause().stop();
        return show(type, intent);
    }

    /** Waits for `from` to start Main, and for Home. */
    static MainActivity home(Activity from) {
        MainActivity main = next(from, MainActivity.class);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpWithEmailGreetsTheNewUser() throws Exception {
        // 21:30 is kept before sign-up, and the test later reads back hour 21 from the server.
        PreferenceUtils.getInstance().setSignInReminderTime(new MeditationTime(21, 30));   // kept by the reminder step
        open(5);
        String email = newEmail();
        type(R.id.register_name_input, "Ann");
        type(R.id.register_email_input, email);
        type(R.id.register_password_input, "password1");
        // The click helper is taken from GoalsReminderJobsTest.
        click(screen.findViewById(R.id.register_button));
        MainActivity main = home(screen);
        assertEquals("Welcome", text(main, R.id.home_title));
        assertEquals("Hello, Ann", text(main, R.id.nav_header_title));
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        // fetchMeditationTime reads the saved time back through the app's ParseUser subclass.
        assertEquals(21, ParseUser.getCurrentUser().fetchMeditationTime().getHour());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm shows the reminder was set up after sign-up.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void signUpRefusesBadEmailAndShortPasswordAndShowsBenefits() throws Exception {
        open(5);
        type(R.id.register_name_input, "Ann");
        // "ann@" has nothing after the at sign and is refused on the field.
        type(R.id.register_email_input, "ann@");
        type(R.id.register_password_input, "password1");
        click(screen.findViewById(R.id.register_button));
        assertEquals(screen.getString(R.string.error_wrong_email), ((EditText) screen.findViewById(R.id.register_email_input)).getError().toString());
        type(R.id.register_email_input, newEmail());
        // "short" has five characters and is refused as too short.
        type(R.id.register_password_input, "short");
        click(screen.findViewById(R.id.register_button));
        assertEquals(screen.getString(R.string.error_short_password), ((EditText) screen.findViewById(R.id.register_password_input)).getError().toString());
        // After both refusals nothing has been started and no one is signed in.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());

        click(screen.findViewById(R.id.register_benefits));
        DialogFragment benefits = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("benefitsDialog");
        assertTrue(benefits instanceof BenefitsDialog);
        click(benefits.getDialog().findViewById(R.id.benefits_close));
        // Closing removes the dialog fragment from the manager as well.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("benefitsDialog"));
    }

    @Test
    public void signInWithEmail() throws Exception {
        String email = newEmail();
        signUp("Bob", email, "password1");
        ParseUser.logOut();
        open(6);
        type(R.id.sign_in_email_input, email);
        type(R.id.sign_in_password_input, "password2");
        click(screen.findViewById(R.id.sign_in_email_button));
        // The wrong password's answer comes from the backend, so the test waits for any toast and
        // then checks its exact text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.getCurrentUser());

        type(R.id.sign_in_password_input, "password1");
        click(screen.findViewById(R.id.sign_in_email_button));
        MainActivity main = home(screen);
        // A returning user sees the welcome-back title with the name given at sign-up.
        assertEquals("Welcome back, Bob", text(main, R.id.home_title));
    }

    private static String someId(String prefix) {
        // Eight characters of a random UUID after the prefix, so each run uses a new account id.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    public void facebook() throws Exception {
        open(6);
        click(screen.findViewById(R.id.sign_in_fb_button));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Also drains the plain started-activity queue, so home later finds Main rather than the
        // login activity.
        shadowOf(screen).getNextStartedActivity();
        // Stand-in for Facebook: FacebookActivity's answer, a token for a made-up Facebook account.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        String facebookId = someId("fb");
        // A token for facebookId with the email permission that expires one hour from now.
        AccessToken token = new AccessToken("fb-token", "100000000000000", facebookId, Collections.singleton("email"), null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // createTokenResult is not public, so it is found by reflection and opened with
        // setAccessible before the call.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Delivered under the result key the login fragment reads, as a successful login would be.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        home(screen);
        // The server stores the Facebook id on the user it created or matched.
        assertEquals(facebookId, ParseUser.getCurrentUser().fetch().getString("facebookId"));
    }

    /** Stand-in for Google Play services: the OAuth token the app asks for after Google sign-in. */
    @Implements(GoogleAuthUtil.class)
    public static class ShadowGoogleAuthUtil {
        @Implementation
        protected static String getToken(Context context, Account account, String scope) {
            // Answers every call with the same token, whatever the account and scope.
            return "google-token";
        }
    }

    @Test
    @Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
    public void google() throws Exception {
        open(5);
        click(screen.findViewById(R.id.register_google_button));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // Stand-in for Google: the sign-in activity's answer, a made-up Google account.
        String googleId = someId("g");
        // expirationTime is in seconds, one hour ahead: currentTimeMillis / 1000 + 3600.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + googleId + "\",\"email\":\"" + newEmail()
                + "\",\"displayName\":\"Gus\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"" + googleId + "\",\"grantedScopes\":[\"email\"]}");
        // The account and a success status go under the extras the sign-in result is read from.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        MainActivity main = home(screen);
        // The drawer greets the user by the display name given in the account JSON.
        assertEquals("Hello, Gus", text(main, R.id.nav_header_title));
        assertEquals(googleId, ParseUser.getCurrentUser().fetch().getString("googleId"));
    }

    @Test
    public void tryFreeIsAGuest() throws Exception {
        open(5);
        // Try-free needs no fields filled in.
        click(screen.findViewById(R.id.register_try_free));
        MainActivity main = home(screen);
        assertTrue(ParseUser.getCurrentUser().isAnonymous());
        // Both the Parse user and the stored preference must mark a guest.
        assertTrue(PreferenceUtils.getInstance().isAnonymousUser());
    }
}
