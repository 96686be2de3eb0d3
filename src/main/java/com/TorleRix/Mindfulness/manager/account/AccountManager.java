/*
 * Single entry point for account actions: one Facebook and one Google login manager are created
 * and initialised together on first use, and activity results and logouts are forwarded to both.
 * Email, anonymous and password-reset requests send nothing here; each builds a request model and
 * posts a start event on MainThreadBus, as the provider managers do once a provider sign-in
 * succeeds. Logout ends the Parse session in the background first and signs out of the providers
 * and Branch only if that succeeded, so a Parse failure leaves provider sessions in place and is
 * posted as a LogoutEvent error.
 */
package com.TorleRix.Mindfulness.manager.account;

import android.app.Activity;
import android.content.Intent;

import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.request.LoginModel;
import com.TorleRix.Mindfulness.api.model.request.ResetPasswordModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.LogoutEvent;
import com.TorleRix.Mindfulness.event.api.ResetPasswordEvent;
import com.TorleRix.Mindfulness.event.utils.LoginUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.facebook.FacebookSdk;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import io.branch.referral.Branch;

import java.util.List;

public class AccountManager {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static AccountManager instance;

    private BaseLoginManager facebookLoginManager;
    private BaseLoginManager googleLoginManager;

    /**
     * Both init calls run here, so the Facebook callback is registered and the Google client built
     * before any login or activity result can reach them.
     */
    private AccountManager() {
        facebookLoginManager = new FacebookLoginManager();
        googleLoginManager = new GoogleLoginManager();

        facebookLoginManager.init();
        googleLoginManager.init();
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Every result goes to both managers whatever its request code; Google ignores any code but
     * its own, and Facebook hands the result to its SDK callback manager.
     */
    public void manageOnActivityResult(int requestCode, int resultCode, Intent data) {
        facebookLoginManager.manageActivityResult(requestCode, resultCode, data);
        googleLoginManager.manageActivityResult(requestCode, resultCode, data);
    }

    public void loginFacebook(Activity activity) {
        facebookLoginManager.performLogin(activity);
    }

    public void loginGoogle(Activity activity) {
        googleLoginManager.performLogin(activity);
    }

    public void logout(Activity activity) {
        ParseUser.logOutInBackground(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // The stored preferences are wiped before Facebook, Google and Branch sign
                    // out; the done event comes later from GoogleLoginManager.performLogout, not
                    // from this callback.
                    PreferenceUtils.getInstance().clear();
                    facebookLoginManager.performLogout(activity);
                    googleLoginManager.performLogout(activity);
                    Branch.getInstance(FacebookSdk.getApplicationContext()).logout();
                } else {
                    MainThreadBus.getInstance().post(new LogoutEvent.OnError(e.getLocalizedMessage()));
                }
            }
        });
    }
    /**
     * Same as logout except that PreferenceUtils is not cleared, so the stored goals and reminder
     * time survive the sign-out.
     */
    public void logout2(Activity activity) {
        ParseUser.logOutInBackground(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    facebookLoginManager.performLogout(activity);
                    googleLoginManager.performLogout(activity);
                    Branch.getInstance(FacebookSdk.getApplicationContext()).logout();
                } else {
                    MainThreadBus.getInstance().post(new LogoutEvent.OnError(e.getLocalizedMessage()));
                }
            }
        });
    }

    public void loginEmail(String email, String pass,String deviceToken,String userLoginType) {

        // Goals and reminder time are read from preferences at call time so the login request
        // carries them; posting OnStart is all this method does.
        List<String> goals = PreferenceUtils.getInstance().getGoals();
        MeditationTime reminderTime = PreferenceUtils.getInstance().getSignInReminderTime();

        LoginModel model = LoginUtils.getForEmail(email, pass, goals, reminderTime,deviceToken,userLoginType);
        MainThreadBus.getInstance().post(new LoginEvent.OnStart(model));
    }

    public void loginAnonymous() {
        MainThreadBus.getInstance().post(new LoginEvent.OnStart(new LoginModel(LoginModel.Mode.ANONYMOUS)));
    }

    public void restorePassword(String email) {
        ResetPasswordModel model = new ResetPasswordModel(email);

        MainThreadBus.getInstance().post(new ResetPasswordEvent.OnStart(model));
    }
}
