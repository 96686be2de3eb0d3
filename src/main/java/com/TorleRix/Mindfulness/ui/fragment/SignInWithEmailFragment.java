package com.TorleRix.Mindfulness.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;

/**
 *
 * This class provides the Sign in with email fragment.
 *
 */

public class SignInWithEmailFragment extends BaseFragment {

    @BindView(R.id.sign_w_email_login)
    EditText mLogin;
    @BindView(R.id.sign_w_email_password)
    EditText mPassword;
    @BindView(R.id.sign_w_email_submit)
    Button mSubmit;
    @BindView(R.id.sign_in__w_forgot)
    TextView mNoAccount;

    /**
     * Defaults to "" when absent, while SignInFragment reads another prefs file and passes null.
     */
    String deviceToken;


    /**
     * This funciton handles the sign in view creation.</p>
     * onViewCreated is called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) ,
     * but is only called if the view returned from onCreateView(LayoutInflater, ViewGroup, Bundle)
     * is non-null.
     *
     * @param view             the view that was created
     * @param savedInstanceState the bundle passed to the fragment
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows '*' per character instead of the default dot.
        mPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        //Set the device token
        SharedPreferences pref = getActivity().getSharedPreferences("MM_secrets", 0);
        deviceToken = pref.getString("AW_device_token", "");
    }

    @OnClick(R.id.sign_w_email_submit)
    void submit() {

        if (!ValidationUtils.verifyLoginInfo(mLogin, mPassword))
            return;

        hideKeyboard();
        showProgress();

        // Unlike SignInFragment, the login is not trimmed here.
        AccountManager.getInstance().loginEmail(mLogin.getText().toString(), mPassword.getText().toString(),deviceToken,"2");

    }

    @OnClick(R.id.sign_in__w_forgot)
    void forgot() {
        navigationListener.navigateToFragment(NavigationHelper.FORGOT_PASS);
    }


    /**
     * This funciton handles the sign in view's activity state</p>
     *
     * @return ActivityUIState state of activity
     */
    @Override
    protected ActivityUIState getActivityUIState() {

        ActivityUIState state = super.getActivityUIState();
        state.isToolbarVisible = false;
        state.isBottomBarVisible = false;
        state.isBottomBarSelected = false;
        state.isNavigationItemSelected = false;
        state.isNavigationDrawerVisible = false;
        return state;
    }

    /**
     * This funciton retrieves the layout resource</p>
     *
     * @return int layout resource id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_in_with_email;
    }


    /**
     * This class provides password obscurator
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod
    {
        @Override
        public CharSequence getTransformation(CharSequence source, View view)
        {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence
        {
            private CharSequence mSource;
            public PasswordCharSequence(CharSequence source)
            {
                mSource = source; // Store char sequence
            }
            public char charAt(int index)
            {
                return '*'; // This is the important part
            }

            public int length()
            {
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end)
            {
                // Only charAt masks; subSequence returns the unmasked source slice.
                return mSource.subSequence(start, end); // Return default
            }
        }
    }
}
