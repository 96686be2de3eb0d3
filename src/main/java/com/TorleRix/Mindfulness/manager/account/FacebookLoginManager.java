/*
 * Facebook sign-in through the Facebook SDK: init registers a callback with the shared
 * LoginManager, performLogin asks for read permissions, and the outcome returns through
 * manageActivityResult into that callback. Success turns the access token, together with the
 * stored goals, reminder time and device token, into a login model posted as LoginEvent.OnStart.
 * Cancel and error post error events for both login and sign-up.
 */
package com.TorleRix.Mindfulness.manager.account;

import android.app.Activity;
import android.content.Intent;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.request.LoginModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.event.utils.LoginUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

public class FacebookLoginManager implements BaseLoginManager{

    /**
     * Null until init runs; manageActivityResult relies on init having been called first.
     */
    private CallbackManager callbackManager;

    @Override
    public void init() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onFacebookLogin(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancel is reported as an error with an empty message, on both the login and
                // sign-up events, so a listener on either one sees it.
                MainThreadBus.getInstance().post(new LoginEvent.OnError(""));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(""));
            }

            @Override
            public void onError(FacebookException error) {
                MainThreadBus.getInstance().post(new LoginEvent.OnError(error.getLocalizedMessage()));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(error.getLocalizedMessage()));
            }
        });
    }

    @Override
    public void performLogin(Activity activity) {
        // Nothing is returned here; the outcome arrives later through manageActivityResult and the
        // callback registered in init.
        List<String> permissions = Arrays.asList("email", "user_about_me", "user_birthday", "user_location", "user_friends");
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public void manageActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void performLogout(Activity activity) {
        LoginManager.getInstance().logOut();
    }

    private void onFacebookLogin(LoginResult loginResult) {
        List<String> goals = PreferenceUtils.getInstance().getGoals();
        MeditationTime reminderTime = PreferenceUtils.getInstance().getSignInReminderTime();
        // Read from the private preferences file named deviceToken; null when nothing has been
        // stored under that key.
        String deviceToken = App.getInstance().getSharedPreferences("deviceToken",0).getString("deviceToken",null);

        // User id, token string and expiry all come from the result's access token; the last
        // argument is the same literal login type that GoogleLoginManager passes.
        LoginModel model = LoginUtils.getForFacebook(
                loginResult.getAccessToken().getUserId(),
                loginResult.getAccessToken().getToken(),
                loginResult.getAccessToken().getExpires(),
                goals,
                reminderTime,
                deviceToken,
                "2");

        MainThreadBus.getInstance().post(new LoginEvent.OnStart(model));
    }
}
