/*
 * Builds the sign-in screen. It sets the terms text with links that are not underlined and swaps
 * input hints on focus. Button taps become login calls on AccountManager or events posted to the
 * main-thread bus. Email login must pass validation before progress is shown and the request sent,
 * while Facebook and Google show progress at once. The only result handled here is a login error,
 * which hides the progress indicator.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.ForgotPassEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.CreateAccountEvent;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;
import com.squareup.otto.Subscribe;

public class SignInFragment extends BaseFragment {

    @BindView(R.id.sign_in_email_input)
    AppCompatEditText mLoginInput;
    @BindView(R.id.sign_in_password_input)
    AppCompatEditText mPasswordInput;
    @BindView(R.id.sign_in_no_account)
    TextView mNoAccount;
    @BindView(R.id.sign_in_forgot_password)
    TextView mForgotPass;
    @BindView(R.id.sign_in_terms)
    TextView mTerms;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {

        // The HTML is parsed into a Spannable so its URL spans can be found and more spans laid
        // over their ranges; the cast relies on fromHtml returning spannable text.
        Spannable termsSpan = (Spannable) Html.fromHtml("By signing up, you agree to the <a href = \"http://sitehost.example/terms-of-service/\">[Terms of Service]</a> and <a href =\"http://sitehost.example/privacy-policy/\">[Privacy Policy]</a>");

        URLSpan[] urls = termsSpan.getSpans(0, termsSpan.length(), URLSpan.class);
        for (URLSpan url : urls) {
            // Each link range gets an extra span whose draw-state hook turns underlining off;
            // added after the URLSpan, it is applied later, so the link text shows without
            // underline but stays clickable.
            UnderlineSpan myURLSpan = new UnderlineSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

            };
            termsSpan.setSpan(myURLSpan, termsSpan.getSpanStart(url), termsSpan.getSpanEnd(url), 0);
        }

        mTerms.setText(termsSpan);
        // Without a LinkMovementMethod the URL spans would not react to taps.
        mTerms.setMovementMethod(new LinkMovementMethod());

        mLoginInput.setOnFocusChangeListener((v, hasFocus) -> {

            // The hint is cleared while the field has focus and put back when focus leaves, so it
            // never sits beside typed text; the password field below does the same.
            if (hasFocus) {
                mLoginInput.setHint("");
            } else {
                mLoginInput.setHint(getString(R.string.email_hint));
            }

        });

        mPasswordInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                mPasswordInput.setHint("");
            } else {
                mPasswordInput.setHint(getString(R.string.password));
            }

        });

        mPasswordInput.setOnEditorActionListener((v, actionId, event) -> {

            // Pressing Done on the keyboard runs the same path as the email button, including
            // validation.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginWithEmail();
            }

            // Returning false leaves the action unconsumed, so the system's default Done handling
            // still runs.
            return false;
        });

    }

    @OnClick({R.id.sign_in_email_button, R.id.sign_in_fb_button, R.id.sign_in_google_button})
    void signIn(View view) {

        switch (view.getId()) {
            case R.id.sign_in_fb_button:
                // Facebook and Google show progress before the handoff; the email case does not,
                // because loginWithEmail shows it only after validation passes.
                showProgress();
                AccountManager.getInstance().loginFacebook(getActivity());
                break;
            case R.id.sign_in_google_button:
                showProgress();
                AccountManager.getInstance().loginGoogle(getActivity());
                break;
            case R.id.sign_in_email_button:
                loginWithEmail();
                break;
        }

    }

    private void loginWithEmail() {

        // Invalid input returns before progress is shown, so no spinner is left on screen.
        if (!ValidationUtils.verifyLoginInfo(mLoginInput, mPasswordInput))
            return;

        hideKeyboard();
        showProgress();

        //We receive the device token from the App singleton
        SharedPreferences pref = App.getInstance().getSharedPreferences("deviceToken", 0);
        // The token is read from the "deviceToken" preferences file; if none was stored, null is
        // passed to the login call.
        String deviceToken = pref.getString("deviceToken", null);



        // Only the email is trimmed; the password is sent exactly as typed.
        AccountManager.getInstance().loginEmail(mLoginInput.getText().toString().trim(), mPasswordInput.getText().toString(),deviceToken,"2");
    }

    @OnClick(R.id.sign_in_no_account)
    void createAccount() {

        // This screen does no navigation itself; whatever subscribes to these events decides what
        // opens next.
        MainThreadBus.getInstance().post(new CreateAccountEvent());

    }

    @OnClick(R.id.sign_in_forgot_password)
    void forgotPass() {

        MainThreadBus.getInstance().post(new ForgotPassEvent());
    }

    @Subscribe
    public void onLoginError(LoginEvent.OnError event) {

        final String errorMsg = event.getData();

        // Hides the progress that any of the three login paths may have shown.
        hideProgress();
    }

    @Override
    protected ActivityUIState getActivityUIState() {

        final ActivityUIState activityUIState = super.getActivityUIState();
        // This screen shows no toolbar, bottom bar or navigation drawer, and leaves no bottom-bar
        // or navigation item marked as selected.
        activityUIState.isToolbarVisible = false;
        activityUIState.isBottomBarVisible = false;
        activityUIState.isBottomBarSelected = false;
        activityUIState.isNavigationItemSelected = false;
        activityUIState.isNavigationDrawerVisible = false;

        return activityUIState;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_in;
    }
}
