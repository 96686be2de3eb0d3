/*
 * Google sign-in through Play services: init builds a sign-in client asking for email, an ID
 * token, a server auth code and the Drive app-data scope, and performLogin launches its intent
 * under RC_SIGN_IN. When that result comes back, the account is read on the thread that delivered
 * it, an OAuth access token is fetched on a background thread, and the login model is built and
 * posted as LoginEvent.OnStart on the main thread via handler. A failed sign-in or token fetch
 * posts empty-message error events for both login and sign-up, and logout posts LogoutEvent.OnDone
 * when Google's sign-out task completes.
 */
package com.TorleRix.Mindfulness.manager.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.request.LoginModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.LogoutEvent;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.event.utils.LoginUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class GoogleLoginManager implements BaseLoginManager, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Used both to start the sign-in intent and to pick its result out of the results
     * AccountManager forwards; results with any other request code are ignored.
     */
    private static final int RC_SIGN_IN = 98;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Replaced with a fresh main-looper handler on each sign-in result; the background token fetch
     * posts its follow-up work through it.
     */
    private Handler handler;

    @SuppressLint("RestrictedApi")
    @Override
    public void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(App.getInstance().getString(R.string.google_client_id))
                .requestIdToken(App.getInstance().getString(R.string.google_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(App.getInstance(), gso);
    }

    @Override
    public void performLogin(Activity activity) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void manageActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            handler = new Handler(Looper.getMainLooper());

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the intent reports a failed or cancelled
                // sign-in, and that lands in the outer catch.
                final GoogleSignInAccount account = task.getResult(ApiException.class);

                final String id = account.getId();
                final Date sinceNow = new Date();
                sinceNow.setTime(System.currentTimeMillis() + 3600 * 1000);

                // Goals and reminder time are read before leaving this thread and captured as
                // finals for the background work.
                final List<String> goalsIdentifiers = PreferenceUtils.getInstance().getGoals();
                final MeditationTime reminderTime = PreferenceUtils.getInstance().getSignInReminderTime();

                // The access token is fetched off the main thread, the login event is posted back on it.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getToken does blocking network work, which is why it runs on an
                            // AsyncTask thread; the scope string asks for email and profile
                            // access.
                            final String accessToken = GoogleAuthUtil.getToken(App.getInstance(), account.getAccount(), "oauth2:email profile");

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The device token is read when the model is built, from the
                                    // same private preferences file that FacebookLoginManager
                                    // uses; null if absent.
                                    String deviceToken = App.getInstance().getSharedPreferences("deviceToken",0).getString("deviceToken",null);
                                    // Account id, display name and email come from the signed-in
                                    // account, the token from getToken, and the date from the
                                    // moment the model is built.
                                    LoginModel loginModel =
                                            LoginUtils.getForGoogle(
                                                    id,
                                                    accessToken,
                                                    App.getInstance().getString(R.string.default_web_client_id),
                                                    account.getDisplayName(),
                                                    account.getEmail(),
                                                    new Date(),
                                                    goalsIdentifiers,
                                                    reminderTime,
                                                    deviceToken,
                                                    "2");

                                    MainThreadBus.getInstance().post(new LoginEvent.OnStart(loginModel));
                                }
                            });

                        } catch (IOException | GoogleAuthException e) {
                            // When the token cannot be fetched, the stack trace is printed and an
                            // error event follows.
                            e.printStackTrace();
                            handler.post(() -> postLoginError());
                        }
                    }
                });

            } catch (ApiException e) {
                // A failed sign-in is reported straight away on the thread that delivered the
                // result, without going through the handler.
                postLoginError();
            }
        }
    }

    /**
     * This OnDone is the completion signal for AccountManager.logout and logout2, which post no
     * done event themselves.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void performLogout(Activity activity) {
        // Listeners are scoped to the activity, and Play services drops them when that activity
        // stops. The app's sign-out is done once Google's ends, whether or not that succeeded
        // (it fails where Play services are missing).
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, (task) -> MainThreadBus.getInstance().post(new LogoutEvent.OnDone()));
    }

    /**
     * Mirrors the Facebook cancel path: empty messages on both the login and sign-up error events.
     */
    private void postLoginError() {
        MainThreadBus.getInstance().post(new LoginEvent.OnError(""));
        MainThreadBus.getInstance().post(new SignUpEvent.OnError(""));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are ignored.
    }
}
