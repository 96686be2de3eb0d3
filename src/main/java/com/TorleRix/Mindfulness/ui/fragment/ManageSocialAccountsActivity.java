/*
 * Lets the user link or unlink Facebook and Google accounts and turn course sharing on or off for
 * each network. onCreate builds the Google sign-in client and the Facebook login callback, hides
 * both unlink panels, and posts a fetch event on the bus with the current user's object id. The
 * fetched settings arrive in onSettingFetchedDone, which shows the panels for connected networks
 * and wires the switches. Every link, unlink or sharing change posts an
 * UpdateUsersettingEvent.OnStart; its OnDone restarts the screen through reload, and the restarted
 * screen fetches again. Sign-in results come back through onActivityResult: Google results by
 * GP_SIGN_IN, Facebook results by the SDK's request code offset, which are forwarded to the
 * callback manager.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdateUsersettingEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.event.model.UpdateUserSettingModel;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is passed as its own connection-failure listener in enableAutoManage, which is why
 * it implements the Google client listener interface.
 */
public class ManageSocialAccountsActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Receives the Facebook results that onActivityResult forwards, and hands them to the callback
     * registered in setupFacebookStuff.
     */
    CallbackManager mFacebookCallbackManager;
    LoginManager mLoginManager;

    /**
     * Unlink panel for Facebook. It stays hidden until fetched settings or a successful login show
     * that the account is connected.
     */
    @BindView(R.id.facebook_option)
    public LinearLayout facebook_option;

    @BindView(R.id.facebook_switch)
    public ShSwitchView facebook_switch;

    @BindView(R.id.google_option)
    public LinearLayout google_option;

    @BindView(R.id.google_switch)
    public ShSwitchView google_switch;

    @BindView(R.id.facebook)
    LinearLayout facebook;

    @BindView(R.id.facebook_text)
    TextView facebook_text;

    @BindView(R.id.google_text)
    TextView google_text;

    @BindView(R.id.google)
    LinearLayout google;

    /**
     * Facebook course-sharing switch. Its listener sends the new switch state as the second
     * boolean of UpdateUserSettingModel.
     */
    @BindView(R.id.disableCourseSharing)
    ShSwitchView disableCourseSharing;

    @BindView(R.id.disableCourseSharing_google)
    ShSwitchView disableCourseSharing_google;

    /**
     * Built in configGooglePlus. It supplies the sign-in intent and is signed out when the user
     * confirms an unlink.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * onActivityResult compares the request code with this value before it checks the Facebook
     * callback request code.
     */
    private static final int GP_SIGN_IN = 7000;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_manage_social_accounts2;
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        // The client must exist before the Google click listener below builds a sign-in intent
        // from it.
        configGooglePlus();

        setupFacebookStuff();

        // Both panels are hidden first, so the check below always holds and both labels start as
        // connect prompts until fetched settings replace them.
        google_option.setVisibility(View.GONE);
        facebook_option.setVisibility(View.GONE);

        if (google_option.getVisibility() == View.GONE && facebook_option.getVisibility() == View.GONE) {
            facebook_text.setText(R.string.Connect_Facebook_profile);
            google_text.setText(R.string.Connect_Google_profile);
        }


        // The reply is handled by the @Subscribe methods onSettingFetchedDone and
        // onSettingFetchedError.
        MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));




        // The Facebook row acts as a toggle. It logs out when an access token exists, and
        // otherwise starts a login that asks only for public_profile; the login result returns
        // through onActivityResult.
        facebook.setOnClickListener(view -> {

            if (AccessToken.getCurrentAccessToken() != null) {
                mLoginManager.logOut();
            } else {
                mLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile"));
            }

        });

        // Always starts Google sign-in. The result returns to onActivityResult with request code
        // GP_SIGN_IN.
        google.setOnClickListener(view -> {
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), GP_SIGN_IN);
        });

    }

    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event) {
        List<FetchUserSocialSettingModel> models = new ArrayList<>();

        for (FetchUserSocialSettingModel model : event.getData()) {
            models.add(model);
            if (model.getGoogleSetting().isConnected()) {
                google_option.setVisibility(View.VISIBLE);
                google_switch.setOn(false);
                // Any state change opens the confirmation dialog, including a drag to on. Cancel
                // puts the switch back to off, so the switch never stays on.
                google_switch.setOnSwitchStateChangeListener(on -> {
                    new AlertDialog.Builder(ManageSocialAccountsActivity.this)
                            .setTitle(R.string.disconnect_account)
                            .setMessage(R.string.disconnect_account_msg)
                            .setPositiveButton(R.string.Confirm, (dialog, which) -> {
                                showProgress();
                                // All five flags are false, which sends connected false and clears
                                // the sharing flags. When the update succeeds, changeSuccess
                                // reloads the screen.
                                MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().getObjectId(),model.getGoogleSetting().getSocialType(),false,false,false,false,false)));
                                google_option.setVisibility(View.GONE);
                                google_text.setText(R.string.Connect_Google_profile);
                                // Signs out only a connected client. It then disconnects and
                                // reconnects so that the auto-managed client is ready for the next
                                // sign-in intent.
                                if (mGoogleApiClient.isConnected()){
                                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                    mGoogleApiClient.disconnect();
                                    mGoogleApiClient.connect();
                                }
                            })
                            .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                                google_switch.setOn(false);
                            }).show();
                });

                google_text.setText(R.string.google);
            }
            if (model.getFacebookSetting().isConnected()) {
                facebook_option.setVisibility(View.VISIBLE);
                facebook_switch.setOn(false);
                facebook_switch.setOnSwitchStateChangeListener(on -> {
                    new AlertDialog.Builder(ManageSocialAccountsActivity.this)
                            .setTitle(R.string.disconnect_account)
                            .setMessage(R.string.disconnect_account_msg)
                            .setPositiveButton(R.string.Confirm, (dialog, which) -> {
                                showProgress();
                                MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().getObjectId(),model.getFacebookSetting().getSocialType(),false,false,false,false,false)));
                                facebook_option.setVisibility(View.GONE);
                                // Clearing the local access token makes the next tap on the
                                // Facebook row start a login instead of a logout.
                                mLoginManager.logOut();
                                facebook_text.setText(R.string.Connect_Facebook_profile);
                            })
                            .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                                facebook_switch.setOn(false);
                            }).show();
                });
                facebook_text.setText(R.string.facebook_setting);
            }


            // course sharing switches

            if (model.getGoogleSetting().isDisableCourseSharing()){

                // The switch shows the stored flag. A change sends the switch's new state as the
                // disable flag, together with the network's current connected state; the three
                // remaining flags are false.
                disableCourseSharing_google.setOn(model.getGoogleSetting().isDisableCourseSharing());
                disableCourseSharing_google.setOnSwitchStateChangeListener(useDrag -> {
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(
                            new UpdateUserSettingModel(
                                    UserManager.getCurrentUser().getObjectId(),
                                    model.getGoogleSetting().getSocialType(),
                                    model.getGoogleSetting().isConnected(),
                                    useDrag,
                                    false,
                                    false,
                                    false
                            ))
                    );
                });
            }else{
                disableCourseSharing_google.setOn(model.getGoogleSetting().isDisableCourseSharing());
                disableCourseSharing_google.setOnSwitchStateChangeListener(useDrag -> {
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(
                            new UpdateUserSettingModel(
                                    UserManager.getCurrentUser().getObjectId(),
                                    model.getGoogleSetting().getSocialType(),
                                    model.getGoogleSetting().isConnected(),
                                    useDrag,
                                    false,
                                    false,
                                    false
                            ))
                    );
                });
            }

            if (model.getFacebookSetting().isDisableCourseSharing()){

                disableCourseSharing.setOn(model.getFacebookSetting().isDisableCourseSharing());
                disableCourseSharing.setOnSwitchStateChangeListener(useDrag -> {
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(
                            new UpdateUserSettingModel(
                                    UserManager.getCurrentUser().getObjectId(),
                                    model.getFacebookSetting().getSocialType(),
                                    model.getFacebookSetting().isConnected(),
                                    useDrag,
                                    false,
                                    false,
                                    false
                            ))
                    );
                });
            }else{
                disableCourseSharing.setOn(model.getFacebookSetting().isDisableCourseSharing());
                disableCourseSharing.setOnSwitchStateChangeListener(useDrag -> {
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(
                            new UpdateUserSettingModel(
                                    UserManager.getCurrentUser().getObjectId(),
                                    model.getFacebookSetting().getSocialType(),
                                    model.getFacebookSetting().isConnected(),
                                    useDrag,
                                    false,
                                    false,
                                    false
                            ))
                    );
                });
            }

        }

        // Runs once after all models have been applied, whether the event held zero models or
        // several.
        hideProgress();

    }

    @Subscribe
    public void onSettingFetchedError(FetchUserSocialSettingEvent.OnError event) {
        // On a fetch error the panels stay hidden and the labels keep their connect prompts.
        hideProgress();
    }

    @OnClick(R.id.back_button)
    void back() {
        onBackPressed();
    }

    /**
     * Must run before the Facebook row can be tapped, because the click listener uses
     * mLoginManager.
     */
    private void setupFacebookStuff() {
        mLoginManager = LoginManager.getInstance();
        mFacebookCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login links the account on the server with connected true and every
                // sharing flag false, and it shows the unlink panel straight away without waiting
                // for the reload.
                MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().getObjectId(),
                        "facebook", true, false, false, false, false)));

                facebook_option.setVisibility(View.VISIBLE);
                facebook_switch.setOn(false);
                facebook_text.setText(R.string.facebook_setting);
            }

            @Override
            public void onCancel() {
                // Cancel and error show the same toast and post no update.
                showToast(R.string.unable_activate);
            }

            @Override
            public void onError(FacebookException error) {
                showToast(R.string.unable_activate);
            }
        });
    }

    private void handleFacebookLogin() {
    }

    @Subscribe
    public void changeSuccess(UpdateUsersettingEvent.OnDone event) {
        hideProgress();
        reload();
    }

    /**
     * Restarts the activity with its own intent. Calling overridePendingTransition(0, 0) around
     * finish and startActivity, together with FLAG_ACTIVITY_NO_ANIMATION, removes the close and
     * open animations so the refresh looks like it happens in place.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Subscribe
    public void changeError(UpdateUsersettingEvent.OnError event) {

        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GP_SIGN_IN) {
            // A non-null account means Google sign-in succeeded; any other outcome hides the panel
            // and shows the toast.
            if (Auth.GoogleSignInApi.getSignInResultFromIntent(data).getSignInAccount() != null) {
                MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().getObjectId(),
                        "google", true, false, false, false, false)));

                google_option.setVisibility(View.VISIBLE);
                google_switch.setOn(false);

                google_text.setText(R.string.google);
            } else {
                google_option.setVisibility(View.GONE);
                showToast(R.string.unable_activate);

            }
        } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for an ID token for the configured client id, plus the email. enableAutoManage ties the
     * client's connection to this activity's lifecycle and sends failures to onConnectionFailed.
     * An exception is only printed, and it leaves mGoogleApiClient unassigned.
     */
    public void configGooglePlus() {

        try {

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.google_client_id))
                    .requestEmail()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Ends lifecycle management and disconnects when the screen is destroyed.
        mGoogleApiClient.stopAutoManage(this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }
}
