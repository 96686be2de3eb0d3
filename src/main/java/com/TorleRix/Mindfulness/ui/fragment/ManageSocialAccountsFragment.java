/*
 * Shows a screen where the current user links Facebook and Google accounts and sets four
 * course-sharing flags for each network. On view creation it builds the Google sign-in client and
 * the Facebook login callbacks, hides both option panels, and posts a fetch request on the
 * main-thread bus. The fetched settings then drive the switches, labels and checkboxes, and attach
 * listeners that capture those settings. Each switch toggle, checkbox change or successful login
 * posts an update event with the user's object id, the network type, a connected flag and the four
 * sharing flags. Progress shown before a post is hidden by the bus done and error handlers, and
 * onPause and onDestroyView release the client, the tracker and the static view fields.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdateUsersettingEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.event.model.UpdateUserSettingModel;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManageSocialAccountsFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so every instance of this fragment shares these four references. onViewCreated
     * assigns them, and onDestroyView nulls them only while they still point at this fragment's
     * own views.
     */
    public static LinearLayout facebook_option;
    public static LinearLayout google_option;
    public static ShSwitchView facebook_switch;
    public static ShSwitchView google_switch;
    @BindView(R.id.facebook)
    LinearLayout facebook;
    @BindView(R.id.google)
    LinearLayout google;
    @BindView(R.id.facebook_text)
    TextView facebook_text;
    @BindView(R.id.google_text)
    TextView google_text;
    @BindView(R.id.disableCourseSharing)
    CheckBox disableCourseSharing;
    @BindView(R.id.shareProgressCourseCompletion)
    CheckBox shareProgressCourseCompletion;
    @BindView(R.id.shareCourseIfEnrolled)
    CheckBox shareCourseIfEnrolled;
    @BindView(R.id.shareCourseIfComplete)
    CheckBox shareCourseIfComplete;

    @BindView(R.id.disableCourseSharing_google)
    CheckBox disableCourseSharing_google;
    @BindView(R.id.shareProgressCourseCompletion_google)
    CheckBox shareProgressCourseCompletion_google;
    @BindView(R.id.shareCourseIfEnrolled_google)
    CheckBox shareCourseIfEnrolled_google;
    @BindView(R.id.shareCourseIfComplete_google)
    CheckBox shareCourseIfComplete_google;
    AccessTokenTracker mAccessTokenTracker;
    LoginManager mLoginManager;
    CallbackManager mFacebookCallbackManager;
    /**
     * onActivityResult matches this request code to route the Google sign-in result. It must not
     * equal the Facebook callback request code checked beside it.
     */
    private static final int GP_SIGN_IN = 7000;
    /**
     * Built in configGooglePlus and auto-managed by the host activity. It supplies the sign-in
     * intent, is signed out when the Google switch turns off, and is released in onPause.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_manage_social_accounts;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both set-ups run before the click listeners below, which use the Google client and the
        // Facebook login manager they create.
        configGooglePlus();
        setupFacebookStuff();

        google_option = (LinearLayout) view.findViewById(R.id.google_option);
        google_switch = (ShSwitchView) view.findViewById(R.id.google_switch);
        google_option.setVisibility(View.GONE);

        facebook_option = (LinearLayout) view.findViewById(R.id.facebook_option);
        facebook_switch = (ShSwitchView) view.findViewById(R.id.facebook_switch);
        facebook_option.setVisibility(View.GONE);

        // Both panels were hidden just above, so this always shows the connect prompts until
        // onSettingFetchedDone replaces them.
        if (google_option.getVisibility() == View.GONE && facebook_option.getVisibility() == View.GONE) {
            facebook_text.setText("Connect to Facebook profile");
            google_text.setText("Connect to Google profile");
        }

        // Progress stays visible until onSettingFetchedDone or onSettingFetchedError hides it.
        showProgress();
        MainThreadBus.getInstance()
                .post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));

        // If a Facebook token already exists the tap logs out; otherwise it starts a login. See
        // handleFacebookLogin.
        facebook.setOnClickListener(v -> handleFacebookLogin());

        google.setOnClickListener(v -> {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            // The sign-in activity stays on the back stack while it shows the account picker, so
            // its result reaches this fragment.
            startActivityForResult(signInIntent, GP_SIGN_IN);
        });
    }


    /**
     * Each fetched model sets the Google views and then the Facebook views, and attaches listeners
     * that capture that model. Every pass writes to the same views, so with several models the
     * last model's values and listeners remain.
     */
    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event) {

        List<FetchUserSocialSettingModel> userSocialSettingModels = new ArrayList<>();

        for (FetchUserSocialSettingModel model : event.getData()
                ) {
            userSocialSettingModels.add(model);

            // When connected, the panel is shown with a plain "Google" label; otherwise the panel
            // is hidden behind the connect prompt. In both cases the switch mirrors the connected
            // flag.
            if (model.getGoogleSetting().isConnected()) {
                google_option.setVisibility(View.VISIBLE);
                google_switch.setOn(model.getGoogleSetting().isConnected());
                google_text.setText("Google");
            } else {
                google_option.setVisibility(View.GONE);
                google_text.setText("Connect to Google profile");
                google_switch.setOn(model.getGoogleSetting().isConnected());
            }

            // Each checkbox ends up equal to its fetched flag whichever branch runs. The
            // checkboxes are set before listenToSharing attaches listeners, so the first fetch
            // posts no update from these calls.
            if (model.getGoogleSetting().isDisableCourseSharing()) {
                disableCourseSharing_google.setChecked(model.getGoogleSetting().isDisableCourseSharing());
            } else {
                disableCourseSharing_google.setChecked(model.getGoogleSetting().isDisableCourseSharing());
            }

            if (model.getGoogleSetting().isShareCourseIfComplete()) {
                shareCourseIfComplete_google.setChecked(model.getGoogleSetting().isShareCourseIfComplete());
            } else {
                shareCourseIfComplete_google.setChecked(model.getGoogleSetting().isShareCourseIfComplete());
            }
            if (model.getGoogleSetting().isShareCourseIfEnrolled()) {
                shareCourseIfEnrolled_google.setChecked(model.getGoogleSetting().isShareCourseIfEnrolled());
            } else {
                shareCourseIfEnrolled_google.setChecked(model.getGoogleSetting().isShareCourseIfEnrolled());
            }
            if (model.getGoogleSetting().isShareProgressCourseCompletion()) {
                shareProgressCourseCompletion_google.setChecked(model.getGoogleSetting().isShareProgressCourseCompletion());
            } else {
                shareProgressCourseCompletion_google.setChecked(model.getGoogleSetting().isShareProgressCourseCompletion());
            }


            // Both directions post the fetched flags with the new switch value, not the current
            // checkbox state. Turning the switch off also signs out and disconnects, then
            // reconnects the client, but only when the client is connected.
            google_switch.setOnSwitchStateChangeListener(on -> {
                if (on) {
                    showProgress();
                    MainThreadBus.getInstance()
                            .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                    getObjectId(), model.getGoogleSetting().getSocialType(), on, model.getGoogleSetting().isDisableCourseSharing(),
                                    model.getGoogleSetting().isShareProgressCourseCompletion(), model.getGoogleSetting().isShareCourseIfEnrolled(),
                                    model.getGoogleSetting().isShareCourseIfComplete())));
                    google_option.setVisibility(View.VISIBLE);
                    google_text.setText("Google");
                } else {
                    showProgress();
                    MainThreadBus.getInstance()
                            .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                    getObjectId(), model.getGoogleSetting().getSocialType(), on, model.getGoogleSetting().isDisableCourseSharing(),
                                    model.getGoogleSetting().isShareProgressCourseCompletion(), model.getGoogleSetting().isShareCourseIfEnrolled(),
                                    model.getGoogleSetting().isShareCourseIfComplete())));
                    google_option.setVisibility(View.GONE);
                    google_text.setText("Connect to Google profile");
                    if (mGoogleApiClient.isConnected()) {
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                    }

                }


            });

            // Each checkbox sends all four flags as the checkboxes show them, so earlier changes
            // are kept. For example, with all four fetched false, ticking
            // shareCourseIfComplete and then disableCourseSharing sends
            // shareCourseIfComplete=true in the second request.
            listenToSharing(model.getGoogleSetting().getSocialType(), model.getGoogleSetting().isConnected(), disableCourseSharing_google,
                    shareProgressCourseCompletion_google, shareCourseIfEnrolled_google, shareCourseIfComplete_google);
            // Both branches attach a listener with the same behavior and differ only in the
            // starting panel, switch and label. Turning the switch off also logs out through the
            // login manager and restores the connect prompt.
            if (model.getFacebookSetting().isConnected()) {
                facebook_option.setVisibility(View.VISIBLE);
                facebook_switch.setOn(model.getFacebookSetting().isConnected());
                facebook_switch.setOnSwitchStateChangeListener(on -> {
                    if (on) {
                        showProgress();
                        MainThreadBus.getInstance()
                                .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                        getObjectId(), model.getFacebookSetting().getSocialType(), on, model.getFacebookSetting().isDisableCourseSharing(),
                                        model.getFacebookSetting().isShareProgressCourseCompletion(), model.getFacebookSetting().isShareCourseIfEnrolled(),
                                        model.getFacebookSetting().isShareCourseIfComplete())));
                        facebook_option.setVisibility(View.VISIBLE);
                    } else {
                        showProgress();
                        MainThreadBus.getInstance()
                                .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                        getObjectId(), model.getFacebookSetting().getSocialType(), on, model.getFacebookSetting().isDisableCourseSharing(),
                                        model.getFacebookSetting().isShareProgressCourseCompletion(), model.getFacebookSetting().isShareCourseIfEnrolled(),
                                        model.getFacebookSetting().isShareCourseIfComplete())));
                        facebook_option.setVisibility(View.GONE);
                        mLoginManager.logOut();
                        facebook_text.setText("Connect to Facebook profile");
                    }
                });
                facebook_text.setText("Facebook");
            } else {
                facebook_option.setVisibility(View.GONE);
                facebook_text.setText("Connect to Facebook profile");
                facebook_switch.setOn(model.getFacebookSetting().isConnected());

                facebook_switch.setOnSwitchStateChangeListener(on -> {
                    if (on) {
                        showProgress();
                        MainThreadBus.getInstance()
                                .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                        getObjectId(), model.getFacebookSetting().getSocialType(), on, model.getFacebookSetting().isDisableCourseSharing(),
                                        model.getFacebookSetting().isShareProgressCourseCompletion(), model.getFacebookSetting().isShareCourseIfEnrolled(),
                                        model.getFacebookSetting().isShareCourseIfComplete())));
                        facebook_option.setVisibility(View.VISIBLE);
                    } else {
                        showProgress();
                        MainThreadBus.getInstance()
                                .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                        getObjectId(), model.getFacebookSetting().getSocialType(), on, model.getFacebookSetting().isDisableCourseSharing(),
                                        model.getFacebookSetting().isShareProgressCourseCompletion(), model.getFacebookSetting().isShareCourseIfEnrolled(),
                                        model.getFacebookSetting().isShareCourseIfComplete())));
                        facebook_option.setVisibility(View.GONE);
                        mLoginManager.logOut();
                        facebook_text.setText("Connect to Facebook profile");
                    }
                });
            }

            // The Facebook checkboxes follow the same rule as the Google ones: each ends up equal
            // to its fetched flag, and listeners are attached afterwards.
            if (model.getFacebookSetting().isDisableCourseSharing()) {
                disableCourseSharing.setChecked(model.getFacebookSetting().isDisableCourseSharing());
            } else {
                disableCourseSharing.setChecked(model.getFacebookSetting().isDisableCourseSharing());
            }

            if (model.getFacebookSetting().isShareCourseIfComplete()) {
                shareCourseIfComplete.setChecked(model.getFacebookSetting().isShareCourseIfComplete());
            } else {
                shareCourseIfComplete.setChecked(model.getFacebookSetting().isShareCourseIfComplete());
            }
            if (model.getFacebookSetting().isShareCourseIfEnrolled()) {
                shareCourseIfEnrolled.setChecked(model.getFacebookSetting().isShareCourseIfEnrolled());
            } else {
                shareCourseIfEnrolled.setChecked(model.getFacebookSetting().isShareCourseIfEnrolled());
            }
            if (model.getFacebookSetting().isShareProgressCourseCompletion()) {
                shareProgressCourseCompletion.setChecked(model.getFacebookSetting().isShareProgressCourseCompletion());
            } else {
                shareProgressCourseCompletion.setChecked(model.getFacebookSetting().isShareProgressCourseCompletion());
            }


            listenToSharing(model.getFacebookSetting().getSocialType(), model.getFacebookSetting().isConnected(), disableCourseSharing,
                    shareProgressCourseCompletion, shareCourseIfEnrolled, shareCourseIfComplete);

        }
        // Runs once after the loop, including when the fetched list is empty.
        hideProgress();
    }

    /**
     * On error only the progress is hidden, so both panels stay hidden and both labels keep their
     * connect prompts.
     */
    @Subscribe
    public void onSettingFetchedError(FetchUserSocialSettingEvent.OnError event) {
        hideProgress();
    }

    @OnClick(R.id.goBack)
    void back() {

        // getActivity returns null once the fragment is detached, so the back press is skipped
        // then.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Each of a network's four checkboxes sends all four flags as the checkboxes show them.
     */
    private void listenToSharing(String socialType, boolean connected, CheckBox disable, CheckBox progress,
                                 CheckBox enrolled, CheckBox complete) {
        // socialType and connected come from the fetch and stay fixed. The four flags are read
        // when the change happens, so a later switch toggle does not change the connected value
        // this listener sends.
        CompoundButton.OnCheckedChangeListener sharing = (buttonView, isChecked) -> {
            showProgress();
            MainThreadBus.getInstance()
                    .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                            getObjectId(), socialType, connected, disable.isChecked(), progress.isChecked(),
                            enrolled.isChecked(), complete.isChecked())));
        };
        // One shared listener covers all four boxes. setOnCheckedChangeListener replaces any
        // listener set by an earlier fetch, so posts do not stack.
        for (CheckBox box : new CheckBox[]{disable, complete, enrolled, progress}) {
            box.setOnCheckedChangeListener(sharing);
        }
    }

    /**
     * Creates the token tracker and registers login callbacks on the shared LoginManager. A
     * success, or a cancel that still leaves a current token, calls showFacebookConnected. Errors
     * are ignored.
     */
    private void setupFacebookStuff() {

        // Tracking starts only in handleFacebookLogin, just before a login. Any new token after
        // that posts connected=true with all sharing flags false and shows the Facebook panel.
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // A null token, as after a logout, changes nothing here.
                if (currentAccessToken == null) {
                    return;
                }
                showFacebookConnected();

            }
        };

        mLoginManager = LoginManager.getInstance();


        mFacebookCallbackManager = CallbackManager.Factory.create();
        // These callbacks run only when onActivityResult forwards Facebook's result to
        // mFacebookCallbackManager.
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        showFacebookConnected();

                    }

                    @Override
                    public void onCancel() {

                        // A cancelled login while a token still exists is still shown as
                        // connected.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            showFacebookConnected();
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });
    }

    /**
     * Posts connected=true with every sharing flag false and shows the Facebook panel.
     */
    private void showFacebookConnected() {
        // No showProgress runs before this post, yet the done and error handlers still call
        // hideProgress when it completes.
        MainThreadBus.getInstance()
                .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                        getObjectId(), "facebook", true, false,
                        false, false,
                        false)));
        facebook_option.setVisibility(View.VISIBLE);
        facebook_switch.setOn(true);
    }

    /**
     * With a token present it only logs out and posts no update. Without one it starts the tracker
     * before requesting the public_profile permission, so the new token reaches
     * showFacebookConnected.
     */
    private void handleFacebookLogin() {
        if (AccessToken.getCurrentAccessToken() != null) {
            mLoginManager.logOut();
        } else {
            mAccessTokenTracker.startTracking();
            mLoginManager.logInWithReadPermissions(getActivity(),
                    Arrays.asList("public_profile"));
        }
    }


    @Subscribe
    public void changeSuccess(UpdateUsersettingEvent.OnDone event) {
        hideProgress();
    }

    @Subscribe
    public void changeError(UpdateUsersettingEvent.OnError event) {
        hideProgress();
    }

    /**
     * Hides the toolbar, bottom bar and navigation drawer, and clears their selections while this
     * screen shows.
     */
    @Override
    protected ActivityUIState getActivityUIState() {
        final ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isToolbarVisible = false;
        activityUIState.isBottomBarVisible = false;
        activityUIState.isBottomBarSelected = false;
        activityUIState.isNavigationItemSelected = false;
        activityUIState.isNavigationDrawerVisible = false;
        return activityUIState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes by request code: GP_SIGN_IN goes to Google handling, Facebook's callback request
        // code goes to the callback manager, and any other code is left alone here.
        if (requestCode == GP_SIGN_IN) {
            // The null check skips handling when no sign-in result can be read from the returned
            // intent.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Only a successful result posts connected=true with all four sharing flags false and
            // shows the Google panel.
            if (result != null && result.isSuccess()) {

                MainThreadBus.getInstance()
                        .post(new UpdateUsersettingEvent.OnStart(new UpdateUserSettingModel(UserManager.getCurrentUser().
                                getObjectId(), "google", true, false,
                                false, false,
                                false)));
                google_option.setVisibility(View.VISIBLE);
                google_switch.setOn(true);
                google_text.setText("Google");
            }
        } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            // Without this forwarding, none of the FacebookCallback methods registered in
            // setupFacebookStuff would run.
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Connection failures are ignored; the Google switch and panel keep whatever state they had.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }

    /**
     * Requests an ID token for the client id string resource, plus the email address, then builds
     * a client whose connection is auto-managed by the host activity, with this fragment as its
     * failure listener. Any exception is only printed, and mGoogleApiClient keeps its previous
     * value.
     */
    public void configGooglePlus() {
        try {
            GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.google_client_id))
                            .requestEmail()
                            .build();
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // After this, token changes no longer reach showFacebookConnected, which writes to the
        // static panel and switch that are nulled below.
        mAccessTokenTracker.stopTracking();
        View view = getView();
        // The static fields are cleared only while they still hold this view's panel, so a newer
        // instance that has already replaced them keeps its own references.
        if (view != null && view.findViewById(R.id.facebook_option) == facebook_option) {
            facebook_option = null;
            google_option = null;
            facebook_switch = null;
            google_switch = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the activity's auto-manage slot, so a later configGooglePlus can register a new
        // auto-managed client for the same activity without clashing with this one.
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }
}
