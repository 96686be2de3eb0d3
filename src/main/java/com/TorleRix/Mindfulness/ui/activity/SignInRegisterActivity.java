/*
 * Hosts the sign-in, registration and forgot-password screens in one fragment container, picking
 * the first screen from the stored login type or the launch extra "fragment", then swapping
 * screens as bus events arrive. Successful login, registration and anonymous login all lead to
 * MainActivity. An IfNoGoalsEvents stores the user's details and starts a logout, and the
 * LogoutEvent.OnDone handler then hands those details on and opens goals and reminder setup, so
 * the two events depend on each other's order. The back button's effect depends on the visible
 * fragment and on the launch mode, and DataManager's data is cleared when the activity is
 * destroyed.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.ForgotPassEvent;
import com.TorleRix.Mindfulness.event.HaveAccountEvent;
import com.TorleRix.Mindfulness.event.RegisterEvent;
import com.TorleRix.Mindfulness.event.api.AnonymousLoginEvent;
import com.TorleRix.Mindfulness.event.api.CreateAccountEvent;
import com.TorleRix.Mindfulness.event.api.IfNoGoalsEvents;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.LogoutEvent;
import com.TorleRix.Mindfulness.manager.DataManager;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.TorleRix.Mindfulness.ui.fragment.ForgotPasswordFragment;
import com.TorleRix.Mindfulness.ui.fragment.RegisterFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.squareup.otto.Subscribe;

public class SignInRegisterActivity extends BaseActivity {

    /**
     * Keys for the RegisterFragment arguments built in startRegisterFragmentWithData.
     */
    public final static String PASSWORD = "password";
    public final static String EMAIL = "email";
    public final static String NAME = "name";
    /**
     * A launch mode for the "fragment" extra: it opens sign-in like mode 6, but on screens other
     * than sign-in and forgot-password a back press then pops the fragment back stack instead of
     * finishing.
     */
    public static final int RETURN_FROM_MAIN_ACTIVITY = 55;
    /**
     * Set by ifNoGoals and read only later, when onDoneLogOut handles the finished logout.
     */
    private int loginType;
    private String name;
    private String email;
    private String password;

    /**
     * Launch mode from the "fragment" extra: 5 is registration, 6 is sign-in and 55 is
     * RETURN_FROM_MAIN_ACTIVITY; onBackPressed resets it to 0.
     */
    private int fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any extras bundle must carry an int under "fragment"; with no extras at all the activity
        // falls back to sign-in mode 6.
        if (getIntent().getExtras() != null)
            fragment = (int)getIntent().getExtras().get("fragment");
        else
            fragment = 6;

        // Login type 4 resumes registration with the stored user data
        if (PreferenceUtils.getInstance().getLoginType() == 4) {
            startRegisterFragmentWithData();
        } else {
            // 5 opens registration, 6 and RETURN_FROM_MAIN_ACTIVITY open sign in
            switch (fragment) {
                // A value that matches no case, such as 0, adds no fragment and leaves the
                // container empty.
                case 5:
                    startFragment(new RegisterFragment());
                    break;

                case 6:
                case RETURN_FROM_MAIN_ACTIVITY:
                    startFragment(new SignInFragment());
                    break;
            }


        }

    }

    /**
     * The RegisterFragment gets the stored first name, email and password under the NAME, EMAIL
     * and PASSWORD keys.
     */
    private void startRegisterFragmentWithData() {
        RegisterFragment registerFragment = new RegisterFragment();

        Bundle bundle = new Bundle();
        bundle.putString(NAME, PreferenceUtils.getInstance().getFirstName());
        bundle.putString(EMAIL, PreferenceUtils.getInstance().getEmail());
        bundle.putString(PASSWORD, PreferenceUtils.getInstance().getPassword());

        registerFragment.setArguments(bundle);

        startFragment(registerFragment);
    }

    @Subscribe
    public void haveAccount(HaveAccountEvent event) {
        startFragment(new SignInFragment());
    }

    /**
     * Each switch replaces whatever fills sign_in_fragment and goes on the back stack under
     * "Sign", so super.onBackPressed shows the previous screen again.
     */
    private void startFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("Sign")
                .replace(R.id.sign_in_fragment, fragment)
                .commit();
    }

    @Subscribe
    public void ifNoGoals(IfNoGoalsEvents event) {
        // The logout starts before the event's fields are copied, and onDoneLogOut is what
        // consumes those fields.
        AccountManager.getInstance().logout2(this);
        loginType = event.getLoginType();
        name = event.getName();
        email = event.getEmail();
        password = event.getPassword();
    }

    @Subscribe
    public void onDoneLogOut(LogoutEvent.OnDone logout) {
        // Passes on the details captured by ifNoGoals and the login type; the type also travels to
        // the goals screen as the "anonymous" extra.
        DataManager.getInstance().saveData(name, email, password);
        PreferenceUtils.getInstance().setKeyLoginType(loginType);

        Intent intent = new Intent(this, GoalsAndReminderSettingActivity.class);
        intent.putExtra("anonymous", loginType);
        startActivity(intent);
    }

    @Subscribe
    public void onTryFree(AnonymousLoginEvent.OnDone event) {
        // The anonymous flag is saved before MainActivity starts.
        PreferenceUtils.getInstance().setIsAnonymousUser(true);
        startActivity(MainActivity.getIntentWithFlag(this));
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent.OnDone event) {
        hideProgress();
        startActivity(MainActivity.getIntentWithFlag(this));
    }

    /**
     * CreateAccountEvent shows the registration screen, despite the method's name.
     */
    @Subscribe
    public void startSignInFragment(CreateAccountEvent event) {
        startFragment(new RegisterFragment());
    }

    @Subscribe
    public void startForgotPassFragment(ForgotPassEvent event) {
        startFragment(new ForgotPasswordFragment());
    }

    @Subscribe
    public void onRegister(RegisterEvent event) {
        // A finished registration takes the same path as onLoginSuccess.
        hideProgress();
        startActivity(MainActivity.getIntentWithFlag(this));
    }

    @Subscribe
    public void onLoginError(LoginEvent.OnError error) {
        String message = error.getData();
        // An empty error text shows no toast, but the progress indicator is hidden in either case.
        if (!message.isEmpty()) {
            showToast(message);
        }
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to AccountManager unchanged, along with its request code.
        AccountManager.getInstance().manageOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sign_in_fragment);
        boolean returnFromMain = (this.fragment == RETURN_FROM_MAIN_ACTIVITY);

        // The sign-in screen finishes the activity in every launch mode; forgot-password always
        // pops back to the previous screen; any other screen pops only in
        // RETURN_FROM_MAIN_ACTIVITY mode and otherwise finishes.
        if (fragment instanceof SignInFragment) {
            if (returnFromMain)
                finish();
            else
                finish();
        } else if (fragment instanceof ForgotPasswordFragment) {
            super.onBackPressed();
        } else if (returnFromMain)
            super.onBackPressed();
        else
            finish();

        // After any back press the mode is 0, so in a mode-55 launch the first back press on the
        // register screen pops to the previous screen, and a second back press on a non-sign-in
        // screen finishes the activity.
        this.fragment = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears any progress indicator each time the activity becomes visible again.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Clears the data that onDoneLogOut saved into DataManager.
        DataManager.getInstance().clearData();
        super.onDestroy();
    }

    private void backToGoals() {

        Intent intent = new Intent(this, GoalsAndReminderSettingActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("back", 1);
        startActivity(intent);
    }

}
