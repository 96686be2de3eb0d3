/*
 * Hosts the app's main screen: one fragment container, a bottom tab bar and a side drawer whose
 * guest or signed-in menu follows the login state. Most control arrives as Otto events posted on
 * MainThreadBus and handled by the @Subscribe methods, which mostly hide progress, show a message
 * or call navigateToFragment with a NavigationHelper destination. onCreate wires the drawer and
 * tabs, picks a first screen from the launch intent's extras, then creates the BillingProcessor. A
 * subscription purchase runs from MonthSubscriptionEvent or YearSubscriptionEvent through
 * bp.subscribe, onActivityResult and onProductPurchased to UpdateSubScriptionEvent and then
 * UpdatePremiumEvent. AuthStateChangedEvent rebuilds the drawer header and menu and resets the
 * selected tab.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.AuthStateChangedEvent;
import com.TorleRix.Mindfulness.event.FindGroupMeditationEvent;
import com.TorleRix.Mindfulness.event.ForgotPassEvent;
import com.TorleRix.Mindfulness.event.HaveAccountEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.MonthSubscriptionEvent;
import com.TorleRix.Mindfulness.event.RegisterEvent;
import com.TorleRix.Mindfulness.event.SetReminderEvent;
import com.TorleRix.Mindfulness.event.SignInEvent;
import com.TorleRix.Mindfulness.event.TryFreeEvent;
import com.TorleRix.Mindfulness.event.UnlockEvent;
import com.TorleRix.Mindfulness.event.UpdatePremiumEvent;
import com.TorleRix.Mindfulness.event.UpdateProfileEvent;
import com.TorleRix.Mindfulness.event.UpdateSubScriptionEvent;
import com.TorleRix.Mindfulness.event.UploadPhotoEvent;
import com.TorleRix.Mindfulness.event.YearSubscriptionEvent;
import com.TorleRix.Mindfulness.event.api.AnonymousLoginEvent;
import com.TorleRix.Mindfulness.event.api.CreateAccountEvent;
import com.TorleRix.Mindfulness.event.api.FetchSubscriptionEvent;
import com.TorleRix.Mindfulness.event.api.FetchTagsEvent;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.LogoutEvent;
import com.TorleRix.Mindfulness.event.audio.VolumeChangedEvent;
import com.TorleRix.Mindfulness.event.logic.MainActivityDestroyedEvent;
import com.TorleRix.Mindfulness.event.logic.RequestStoragePermissionEvent;
import com.TorleRix.Mindfulness.event.logic.StoragePermissionDeniedEvent;
import com.TorleRix.Mindfulness.event.logic.StoragePermissionGrantedEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.UpdatePremiumModel;
import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;
import com.TorleRix.Mindfulness.event.ui.ChangeActivityUIEvent;
import com.TorleRix.Mindfulness.event.ui.DrawerToggleClickEvent;
import com.TorleRix.Mindfulness.manager.ReminderManager;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.fragment.GroupEventDetailsFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.NotificationCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProgressFragment;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.TorleRix.Mindfulness.utils.postRequestGooglePlayAccessToken;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends PhotoPickerActivity implements OnTabSelectListener, OnTabReselectListener {

    /**
     * Extras keys written by getModuleIntent and read back in onCreate; both sides must use the
     * same key.
     */
    private static final String KEY_MEDITATION_MODULE = "meditation_module";
    private static final String KEY_MEDITATION_COURSE = "meditation_course";
    /**
     * Handed to the BillingProcessor constructor as its merchant id argument.
     */
    private static final String MERCHANT_ID = null;

    private static final String RESPONSE_CODE = "response_code";
    private static final String RESPONSE_BUY_INTENT = "response_by_intent";
    private static final int REQUEST_CODE = 333;
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Request code passed to ActivityCompat.requestPermissions by requestStoragePermission.
     */
    private static final int PERMISSSION_REQUEST_CODE = 241;

    /**
     * Tab bar whose selections and reselections both come back to this activity through
     * setupBottomBar.
     */
    @BindView(R.id.bottombar)
    BottomBar bottomBar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_header_profile_icon)
    ImageView navHeaderProfileIcon;
    @BindView(R.id.nav_header_title)
    TextView navHeaderTitle;
    @BindView(R.id.nav_header_subtitle)
    TextView navHeaderSubtitle;
    /**
     * Alternative drawer menus; setupDrawerMenu shows exactly one of the two, chosen by
     * UserManager.isLogged().
     */
    @BindView(R.id.menu_guest)
    View menuGuest;
    @BindView(R.id.menu_signed)
    View menuSigned;
    @BindViews({R.id.drawer_guest_create_account,
            R.id.sign_in,
            R.id.drawer_guest_community,
            R.id.drawer_guest_reminder,
            R.id.drawer_guest_help,
            R.id.drawer_guest_settings,
            R.id.drawer_guest_share
    })
    View[] guestMenuItems;

    /**
     * Every entry of the signed-in menu, cleared by cleanMenu together with guestMenuItems.
     */
    @BindViews({
            R.id.drawer_community,
            R.id.drawer_reminder,
            R.id.drawer_friends,
            R.id.drawer_group_sessions,
            R.id.drawer_help,
            R.id.drawer_settings,
            R.id.drawer_share
    })
    View[] signedMenuItems;

    /**
     * Current user as read in onCreate; onGoalsFetched compares subscription records against its
     * object id, and it is assigned nowhere else in this class.
     */
    private User user;
    /**
     * Last state posted through ChangeActivityUIEvent; it stays null until the first event, which
     * is why onKeyboardStateChange checks it.
     */
    private ActivityUIState currentState;
    /**
     * Created in onCreate; the subscription handlers and onActivityResult rely on it, so they must
     * not run before onCreate has finished.
     */
    private BillingProcessor bp;

    /**
     * Details of the latest purchase, filled in onProductPurchased and packed into the
     * UpdateSubScriptionModel it posts.
     */
    String product_id, purchaseToken;
    Date exDate;

    /**
     * Filled asynchronously by getAccessToken once the token request succeeds; null until then.
     */
    String Access_token;
    /**
     * Copied by onGoalsFetched from the fetched subscription record that belongs to user.
     */
    String Purchase_Token;
    Date Ex_Date;
    String Product_Id;
    /**
     * Set to the home tab id only when the home tab is selected or reselected; other tabs leave it
     * as it was.
     */
    int mTabID = 0;

    /**
     * Set back to 0 by signOut; signIn opens sign-up for 0 or 4 and sign-in for any other value.
     */
    private int loginType;

    /**
     * Builds an intent that clears the current task, so MainActivity becomes the only activity of
     * a new task.
     */
    public static Intent getIntentWithFlag(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Same cleared-task intent carrying the module and its parent course as parcelable extras;
     * onCreate opens the module screen when the module extra is present.
     */
    public static Intent getModuleIntent(Context context, MeditationModule module, MeditationCourse parentCourse) {
        Intent intent = getIntentWithFlag(context);
        intent.putExtra(KEY_MEDITATION_MODULE, module);
        intent.putExtra(KEY_MEDITATION_COURSE, parentCourse);
        return intent;
    }

    /**
     * Calendar clamps the day of month, so the 31st of January plus one month gives the last day
     * of February; a negative i moves backwards. The default time zone applies.
     */
    public static Date addMonth(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, i);
        return cal.getTime();
    }

    /**
     * Calendar clamps here too: February 29 plus one year gives February 28 of the following year.
     */
    public static Date addYear(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, i);
        return cal.getTime();
    }

    /**
     * Passes a picked image to the fragment currently in main_fragment by calling its
     * onActivityResult with request code 10001 and RESULT_OK, the image URI set as the intent's
     * data; a fragment has to be showing in that container.
     */
    @Override
    protected void openImage(Uri data) {
        Intent intent = new Intent();
        intent.setData(data);
        getSupportFragmentManager().findFragmentById(R.id.main_fragment).onActivityResult(10001, Activity.RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the token request before anything else; its result arrives later on a callback
        // and nothing here waits for it.
        getAccessToken();

        user = UserManager.getCurrentUser();

        initDrawer();
        setupDrawerMenu();
        setupDrawerHeader();
        setupBottomBar();

        // Launch routing: a module extra wins and opens the module screen; otherwise a group
        // session under "meditation_chanel" opens its details without a back-stack entry. Only an
        // intent with no extras at all fetches the default data, so extras carrying neither value
        // navigate nowhere and skip the tag fetch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MeditationModule module = extras.getParcelable(KEY_MEDITATION_MODULE);
            MeditationCourse parentCourse = extras.getParcelable(KEY_MEDITATION_COURSE);
            if (module != null) {
                navigateToFragment(NavigationHelper.MEDITATE_MODULE, MeditateModuleFragment.getBundle(module, parentCourse));
            } else {
                GroupSessionResponse session = extras.getParcelable("meditation_chanel");
                if (session != null) {
                    navigateToFragmentWithoutHistory(NavigationHelper.GROUP_EVENT_DETAILS,
                            GroupEventDetailsFragment.getBundle(session));
                }
            }
        } else {
            fetchDefaultData();
        }
        // These notification flags are checked whatever the extras branch did, so their navigation
        // runs after it; with both flags set the group calendar opens first and the course screen
        // second.
        Intent intent = getIntent();
        boolean fromNotification = intent.getBooleanExtra("AW_From_notification", false);
        boolean fromNotificationStart = intent.getBooleanExtra("AW_From_notification_start", false);
        String identifier = intent.getStringExtra("groupIdentifier");
        if (fromNotification) {
            navigateToFragment(NavigationHelper.GROUP_CALENDAR);
        }
        if (fromNotificationStart) {
            navigateToFragment(NavigationHelper.MEDITATE_COURSE2, NotificationCourseFragment.getBundle(identifier, fromNotificationStart));
        }
        BillingProcessor.isIabServiceAvailable(this);
        // Only onProductPurchased does any work; the error, initialization and restore callbacks
        // are left empty.
        bp = new BillingProcessor(this, getString(R.string.LICENSE_KEY), MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

                // Any product id other than the monthly one takes the yearly branch.
                if (productId.equals(getString(R.string.SUBSCRIPTION_ID_MONTHLY))) {
                    String period = "month";
                    purchaseToken = details != null ? details.purchaseInfo.purchaseData.purchaseToken : null;
                    // Expiry is the purchase time plus one month, so a purchase on the 10th of one
                    // month expires on the 10th of the next. It goes into preferences as epoch
                    // milliseconds before the server update is posted, and the progress shown here
                    // is hidden by changeSuccess or changeError.
                    exDate = addMonth(details != null ? details.purchaseInfo.purchaseData.purchaseTime : null, 1);
                    // The server stores its own product name, not the Play id from resources;
                    // onGoalsFetched maps this name back to the resource id.
                    product_id = "com.TorleRix.Mindfulness.MonthlyAutoRenewableSubscription";
                    PreferenceUtils.getInstance().setExpireDate(exDate.getTime());
                    ParseUser user = ParseUser.getCurrentUser();
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateSubScriptionEvent.OnStart(new UpdateSubScriptionModel(user, period, exDate, product_id, purchaseToken)));


                } else {
                    String period = "year";
                    purchaseToken = details != null ? details.purchaseInfo.purchaseData.purchaseToken : null;
                    // Same as the monthly branch, but one year is added to the purchase time.
                    exDate = addYear(details != null ? details.purchaseInfo.purchaseData.purchaseTime : null, 1);
                    product_id = "com.TorleRix.Mindfulness.YearAutoRenewableSubscription";
                    PreferenceUtils.getInstance().setExpireDate(exDate.getTime());
                    ParseUser user = ParseUser.getCurrentUser();
                    showProgress();
                    MainThreadBus.getInstance().post(new UpdateSubScriptionEvent.OnStart(new UpdateSubScriptionModel(user, period, exDate, product_id, purchaseToken)));

                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

            }

            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
        UserManager.fetchPurchaseKey();
    }

    /**
     * Walks the fetched subscription records and, for each record whose user object id equals the
     * captured user's, copies the token and expiry and turns the stored product name back into the
     * Play id. When several records match, the last one wins; a product name that matches neither
     * option leaves Product_Id at its previous value. An empty list changes nothing.
     */
    @Subscribe
    public void onGoalsFetched(FetchSubscriptionEvent event) {
        List<UpdateSubScriptionModel> models = event.getData();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getUser().getObjectId().equals(user.getObjectId())) {
                Purchase_Token = models.get(i).getPurchase_Token();
                Ex_Date = models.get(i).getExpirationDate();
                if (models.get(i).getProduct_id().equals("com.TorleRix.Mindfulness.MonthlyAutoRenewableSubscription")) {
                    Product_Id = getString(R.string.SUBSCRIPTION_ID_MONTHLY);

                } else if (models.get(i).getProduct_id().equals("com.TorleRix.Mindfulness.YearAutoRenewableSubscription")) {
                    Product_Id = getString(R.string.SUBSCRIPTION_ID_YEARLY);

                }
                Log.e("TEST", Ex_Date + "\n" + Product_Id);

            }

        }
    }


    /**
     * Runs postRequestGooglePlayAccessToken and reads the "access_token" field of the JSON reply
     * into Access_token. A reply that does not parse only prints a stack trace, and a failed call
     * does nothing, so the field keeps its old value in both cases.
     */
    private void getAccessToken() {
        new postRequestGooglePlayAccessToken(getApplicationContext(), new postRequestGooglePlayAccessToken.OnPostServiceCallListener() {


            @Override
            public void onSucceedToPostCall(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Access_token = object.getString("access_token");
                    Log.e("RESPONSE", "access token received");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToPostCall(String message) {

            }

        }).execute();
    }


    /**
     * After the server has saved the subscription, this marks the account premium, records the
     * purchase locally and goes back through onBackPressed, which leaves the subscription screen.
     */
    @Subscribe
    public void changeSuccess(UpdateSubScriptionEvent.OnDone event) {
        hideProgress();

        MainThreadBus.getInstance().post(new UpdatePremiumEvent.OnStart(new UpdatePremiumModel(true)));
        PreferenceUtils.getInstance().setIsPurchase(true);
        onBackPressed();
    }


    /**
     * The expiry date already written to preferences in onProductPurchased stays, even though the
     * server update failed.
     */
    @Subscribe
    public void changeError(UpdateSubScriptionEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }


    /**
     * Both premium-update outcomes only hide the progress indicator.
     */
    @Subscribe
    public void changePremiumSuccess(UpdatePremiumEvent.OnDone event) {
        hideProgress();
    }

    @Subscribe
    public void changePremiumError(UpdatePremiumEvent.OnError event) {
        hideProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Only the failure event is handled here: it hides progress and shows the message.
     */
    @Subscribe
    public void onGroupMeditationFound(FindGroupMeditationEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    /**
     * Any UnlockEvent opens the subscription screen.
     */
    @Subscribe
    public void unlockCourse(UnlockEvent event) {
        navigateToFragment(NavigationHelper.SUBSCRIPTION);

    }

    /**
     * Starts the Play subscription flow; the result returns through onActivityResult to bp, which
     * calls onProductPurchased.
     */
    @Subscribe
    public void onMonthSubscription(MonthSubscriptionEvent event) {
        bp.subscribe(this, getString(R.string.SUBSCRIPTION_ID_MONTHLY));
    }

    @Subscribe
    public void omYearSubscription(YearSubscriptionEvent event) {
        bp.subscribe(this, getString(R.string.SUBSCRIPTION_ID_YEARLY));
    }

    /**
     * Clears the new-user flag and tells subscribers the activity is going away, all before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        PreferenceUtils.getInstance().setKeyIsNewUser(false);
        MainThreadBus.getInstance().post(new MainActivityDestroyedEvent());
        super.onDestroy();
    }

    /**
     * The new-user flag is also cleared on every stop, so it rarely outlives one visible session
     * of this activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PreferenceUtils.getInstance().setKeyIsNewUser(false);
    }

    /**
     * Its only action is posting the start event for loading tags.
     */
    private void fetchDefaultData() {

        MainThreadBus.getInstance().post(new FetchTagsEvent.OnStart());

    }

    /**
     * For a logged-in user, loads the avatar circle-cropped with a placeholder and shows the
     * first-name greeting plus the registration-year subtitle. A guest gets the default icon and
     * guest title, and the subtitle is emptied and hidden. It runs in onCreate and again on every
     * auth change.
     */
    private void setupDrawerHeader() {
        if (UserManager.isLogged()) {
            User user = UserManager.getCurrentUser();
            Glide.with(this)
                    .load(user.getAvatarPath())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_sikh_filled_dark))
                    .apply(RequestOptions.circleCropTransform())
                    .into(navHeaderProfileIcon);
            navHeaderTitle.setText(getString(R.string.nav_header_title_logged, user.getFirstName()));
            navHeaderSubtitle.setVisibility(View.VISIBLE);
            navHeaderSubtitle.setText(getString(R.string.nav_header_subtitle_logged, user.getRegistrationYear()));
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_sikh_filled_dark)
                    .into(navHeaderProfileIcon);
            navHeaderTitle.setText(R.string.nav_header_title_guest);
            navHeaderSubtitle.setText("");
            navHeaderSubtitle.setVisibility(View.GONE);
        }
    }

    private void setupDrawerMenu() {
        if (UserManager.isLogged()) {
            menuSigned.setVisibility(View.VISIBLE);
            menuGuest.setVisibility(View.GONE);
        } else {
            menuSigned.setVisibility(View.GONE);
            menuGuest.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the newly uploaded photo in the drawer header, with the same placeholder and crop that
     * setupDrawerHeader uses.
     */
    @Subscribe
    public void uploadPhotoSuccess(UploadPhotoEvent.OnDone event) {
        Glide.with(this)
                .load(event.getData())
                .apply(new RequestOptions().placeholder(R.drawable.ic_sikh_filled_dark))
                .apply(RequestOptions.circleCropTransform())
                .into(navHeaderProfileIcon);
    }

    /**
     * The home button opens the drawer; since this returns true for every item, no menu item ever
     * reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            drawer.openDrawer(Gravity.START);
        }
        return true;
    }

    @OnClick(R.id.icon_close)
    void closeDrawer() {
        drawer.closeDrawers();
    }

    /**
     * The toggle is built without a toolbar; syncState matches its indicator to the drawer's
     * current open or closed state.
     */
    private void initDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setupBottomBar() {
        bottomBar.setOnTabSelectListener(this);
        bottomBar.setOnTabReselectListener(this);
    }

    /**
     * Clears the selected state of every drawer entry in both menus; it runs after each tab
     * selection and when a UI state reports that no drawer item is selected.
     */
    private void cleanMenu() {
        for (View item : guestMenuItems) {
            item.setSelected(false);
        }
        for (View item : signedMenuItems) {
            item.setSelected(false);
        }
    }

    @Subscribe
    public void tryFree(TryFreeEvent event) {
        navigateToFragment(NavigationHelper.HOME);

    }

    /**
     * AuthStateChangedEvent rebuilds the drawer for the new user and selects the first tab through
     * onAuthStateChanged, and then the home screen opens.
     */
    @Subscribe
    public void onLoginSuccess(LoginEvent.OnDone event) {
        hideProgress();
        MainThreadBus.getInstance().post(new AuthStateChangedEvent());
        PreferenceUtils.getInstance().setKeyIsNewUser(PreferenceUtils.getInstance().getKeyIsNewUser());
        navigateToFragment(NavigationHelper.HOME);
    }

    @Subscribe
    public void onLoginError(LoginEvent.OnError event) {
        String error = event.getData();
        hideProgress();
        showToast(error);
    }

    /**
     * Guest and signed-in entries that lead to the same place share one case; help opens a support
     * mail instead of a screen. The drawer closes after any entry, including one with no matching
     * case.
     */
    @OnClick({R.id.drawer_guest_create_account,
            R.id.sign_in,
            R.id.drawer_guest_community,
            R.id.drawer_guest_reminder,
            R.id.drawer_guest_help,
            R.id.drawer_guest_settings,
            R.id.drawer_guest_share,
            R.id.drawer_community,
            R.id.drawer_reminder,
            R.id.drawer_friends,
            R.id.drawer_group_sessions,
            R.id.drawer_settings,
            R.id.drawer_share,
            R.id.drawer_help
    })
    public void onNavigationItemSelected(@NonNull View v) {
        switch (v.getId()) {
            case R.id.drawer_guest_create_account:
                navigateToFragment(NavigationHelper.SIGN_UP);
                break;
            case R.id.sign_in:
                navigateToFragment(NavigationHelper.SIGN_IN);
                break;
            case R.id.drawer_guest_community:
            case R.id.drawer_community:
                navigateToFragment(NavigationHelper.COMMUNITY);
                break;
            case R.id.drawer_guest_reminder:
            case R.id.drawer_reminder:
                navigateToFragment(NavigationHelper.REMINDER);
                break;
            case R.id.drawer_guest_settings:
            case R.id.drawer_settings:
                navigateToFragment(NavigationHelper.SETTINGS);
                break;
            case R.id.drawer_guest_help:
            case R.id.drawer_help:
                BranchUtils.getInstance().createMailForSupport(this);
                break;
            case R.id.drawer_guest_share:
            case R.id.drawer_share:
                navigateToFragment(NavigationHelper.SHARE);
                break;
            case R.id.drawer_group_sessions:
                navigateToFragment(NavigationHelper.GROUP_CALENDAR);
                break;
            case R.id.drawer_friends:
                navigateToFragment(NavigationHelper.FRIENDS);
                break;
        }
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Only grantResults[0], the write permission given its order in requestStoragePermission,
     * decides the outcome, and the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results; treat it as denied
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MainThreadBus.getInstance().post(new StoragePermissionGrantedEvent());
        } else {
            MainThreadBus.getInstance().post(new StoragePermissionDeniedEvent());
        }
    }

    /**
     * Asks for write and read storage access in one request; the answer comes back through
     * onRequestPermissionsResult as a granted or denied event.
     */
    @Subscribe
    public void requestStoragePermission(RequestStoragePermissionEvent event) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSSION_REQUEST_CODE);
    }

    /**
     * Clears the login type, logs out through AccountManager, refreshes the drawer through
     * AuthStateChangedEvent and cancels the reminder notification; LogoutEvent outcomes arrive
     * later.
     */
    private void signOut() {
        showProgress();
        loginType = 0;
        AccountManager.getInstance().logout(this);
        MainThreadBus.getInstance().post(new AuthStateChangedEvent());
        ReminderManager.cancelReminderNotification();
    }

    @Subscribe
    public void startReminderFragment(SetReminderEvent event) {
        navigateToFragment(NavigationHelper.REMINDER);
    }

    /**
     * Starts SignInRegisterActivity in a new task that replaces this one, passing the "fragment"
     * extra with the value 55 as it stands.
     */
    @Subscribe
    public void onLoggedOutSuccess(LogoutEvent.OnDone event) {
        hideProgress();
        Intent intent = new Intent(this, SignInRegisterActivity.class);
        intent.putExtra("fragment", 55);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * A failed logout still refreshes the drawer and then opens sign-up.
     */
    @Subscribe
    public void onLoggedOutError(LogoutEvent.OnError event) {
        hideProgress();
        MainThreadBus.getInstance().post(new AuthStateChangedEvent());
        navigateToFragment(NavigationHelper.SIGN_UP);
    }

    @Subscribe
    public void onTryFree(AnonymousLoginEvent.OnDone event) {
        hideProgress();
        navigateToFragment(NavigationHelper.HOME);
    }

    /**
     * Stores the event's value as the new-user flag before the auth refresh, then opens home.
     */
    @Subscribe
    public void onRegister(RegisterEvent event) {
        hideProgress();
        PreferenceUtils.getInstance().setKeyIsNewUser(event.getData());
        MainThreadBus.getInstance().post(new AuthStateChangedEvent());
        navigateToFragment(NavigationHelper.HOME);
    }

    /**
     * Without a current user, the loginType rule picks sign-up or sign-in; with one, the home
     * screen opens.
     */
    @Subscribe
    public void signIn(SignInEvent event) {
        if (UserManager.getCurrentUser() == null) {
            if (loginType == 0 || loginType == 4) {
                navigateToFragment(NavigationHelper.SIGN_UP);
            } else {
                navigateToFragment(NavigationHelper.SIGN_IN);
            }
        } else {
            navigateToFragment(NavigationHelper.HOME);
        }


    }

    @Subscribe
    public void haveAccount(HaveAccountEvent event) {
        navigateToFragment(NavigationHelper.SIGN_IN);
    }

    @Subscribe
    public void createAccount(CreateAccountEvent event) {
        navigateToFragment(NavigationHelper.SIGN_UP);
    }

    @Subscribe
    public void startForgotPassFragment(ForgotPassEvent event) {
        navigateToFragment(NavigationHelper.FORGOT_PASS);
    }

    /**
     * Each tab maps to one screen; the profile tab needs a logged-in user and otherwise shows a
     * toast and leaves the current screen in place. Drawer selection is cleared after any tab.
     */
    @Override
    public void onTabSelected(@IdRes int tabId) {
        switch (tabId) {
            case R.id.tab_home:
                mTabID = tabId;
                navigateToFragment(NavigationHelper.HOME);
                break;
            case R.id.tab_meditate:
                navigateToFragment(NavigationHelper.MEDITATE);
                break;
            case R.id.tab_progress:
                navigateToFragment(NavigationHelper.PROGRESS);
                break;
            case R.id.tab_profile:
                if (UserManager.isLogged()) {
                    navigateToFragment(NavigationHelper.PROFILE);
                } else {
                    showToast(R.string.login_to_see_profile);
                }
                break;
        }
        cleanMenu();
    }

    /**
     * Reselecting a tab opens its screen again with the same rules as onTabSelected, which brings
     * that screen back after the user has moved deeper within it.
     */
    @Override
    public void onTabReSelected(@IdRes int tabId) {
        switch (tabId) {
            case R.id.tab_home:
                mTabID = tabId;
                navigateToFragment(NavigationHelper.HOME);
                break;
            case R.id.tab_meditate:
                navigateToFragment(NavigationHelper.MEDITATE);
                break;
            case R.id.tab_progress:
                navigateToFragment(NavigationHelper.PROGRESS);
                break;
            case R.id.tab_profile:
                if (UserManager.isLogged()) {
                    navigateToFragment(NavigationHelper.PROFILE);
                } else {
                    showToast(R.string.login_to_see_profile);
                }
                break;
        }
        cleanMenu();
    }

    /**
     * An open drawer is closed first. With five or fewer back-stack entries, Meditate, Progress
     * and Profile go to home and select the first tab instead of popping: for example, back on
     * Progress with three entries lands on Home. Home pops normally and then selects the first
     * tab. More than five entries always pop normally.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 5) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            if (currentFragment instanceof HomeFragment) {
                super.onBackPressed();
                bottomBar.selectTabAtPosition(0);
            } else if (currentFragment instanceof MeditateFragment) {
                navigateToFragment(NavigationHelper.HOME);
                bottomBar.selectTabAtPosition(0);
            } else if (currentFragment instanceof ProgressFragment) {
                navigateToFragment(NavigationHelper.HOME);
                bottomBar.selectTabAtPosition(0);
            } else if (currentFragment instanceof ProfileFragment) {
                navigateToFragment(NavigationHelper.HOME);
                bottomBar.selectTabAtPosition(0);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs after login, registration or logout and re-reads the login state, so the drawer menu
     * and header match the current user.
     */
    @Subscribe
    public void onAuthStateChanged(AuthStateChangedEvent event) {
        setupDrawerMenu();
        setupDrawerHeader();
        bottomBar.selectTabAtPosition(0);
    }

    /**
     * Fragments post the chrome they need: an unselected drawer item clears the menu, a hidden
     * drawer is locked closed so it cannot be swiped open, and the bottom bar visibility is
     * applied and kept for onKeyboardStateChange.
     */
    @Subscribe
    public void onActivityUIStateChanged(ChangeActivityUIEvent event) {
        currentState = event.getData();
        if (!currentState.isNavigationItemSelected) {
            cleanMenu();
        }
        if (!currentState.isNavigationDrawerVisible) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        bottomBar.setVisibility(currentState.isBottomBarVisible ? View.VISIBLE : View.GONE);
    }

    private void deselectBottomBar() {
        BottomBarTab tabAtPosition = bottomBar.getCurrentTab();

        TextView title = (TextView) tabAtPosition.findViewById(R.id.bb_bottom_bar_title);
        int iconTopPadding = (int) ConverterUtils.dpToPx(MainActivity.this, 16);

        ViewCompat.setScaleX(title, 0);
        ViewCompat.setScaleY(title, 0);

        View icon = tabAtPosition.findViewById(R.id.bb_bottom_bar_icon);
        icon.setPadding(icon.getPaddingLeft(), iconTopPadding, icon.getPaddingRight(), icon.getPaddingBottom());

        ViewCompat.setScaleX(icon, 1);
        ViewCompat.setScaleY(icon, 1);

        ((AppCompatImageView) icon).setColorFilter(tabAtPosition.getInActiveColor());
        icon.setTag(R.id.bb_bottom_bar_color_id, tabAtPosition.getInActiveColor());

        title.setTextColor(tabAtPosition.getInActiveColor());

        ViewCompat.setAlpha(icon, tabAtPosition.getInActiveAlpha());
        ViewCompat.setAlpha(title, 0);

        tabAtPosition.setSelected(false);
        BottomBarTab newTab = bottomBar.getTabAtPosition(bottomBar.getCurrentTabPosition() == 0 ? bottomBar.getTabCount() - 1 : 0);

        tabAtPosition.getLayoutParams().width = newTab.getLayoutParams().width;
    }

    /**
     * Every result goes to AccountManager first and then to bp, which handles purchase results and
     * calls onProductPurchased for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountManager
                .getInstance()
                .manageOnActivityResult(requestCode, resultCode, data);
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Volume keys adjust the music stream directly, with no system volume panel (flags 0), and
     * post VolumeChangedEvent so subscribers can refresh. Returning true consumes the key; if
     * AudioManager is missing the key stays unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audio == null) return false;
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                MainThreadBus.getInstance().post(new VolumeChangedEvent());
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audio == null) return false;
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                MainThreadBus.getInstance().post(new VolumeChangedEvent());
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    @Subscribe
    public void onDrawerToggleClicked(DrawerToggleClickEvent event) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Hides the bottom bar while the keyboard shows, only if the current UI state wants it; before
     * any UI state arrives the bar is left alone.
     */
    @Override
    protected void onKeyboardStateChange(boolean isVisible) {
        super.onKeyboardStateChange(isVisible);
        if (currentState != null && currentState.isBottomBarVisible) {
            bottomBar.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The superclass inflates this layout for the activity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }
}
