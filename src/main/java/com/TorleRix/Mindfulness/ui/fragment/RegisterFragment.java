/*
 * Runs the sign-up screen. It prefills the name, email and password fields, turns the terms
 * sentence into tappable links, and offers email, anonymous, Facebook and Google sign-up. Email
 * sign-up checks the three fields, shows progress and posts a SignUpEvent.OnStart on MainThreadBus
 * carrying the form text plus the goals and reminder time stored in PreferenceUtils. The outcome
 * comes back through the two @Subscribe handlers, which hide the progress and then either post a
 * RegisterEvent or show the error as a toast. Anonymous and social sign-up hand off to
 * AccountManager instead, and RegisterFragment_ViewBinding fills the view fields and attaches
 * every click handler.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.TorleRix.Mindfulness.event.HaveAccountEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.RegisterEvent;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.dialog.BenefitsDialog;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;
import com.squareup.otto.Subscribe;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.register_name_input)
    AppCompatEditText mName;
    @BindView(R.id.register_email_input)
    AppCompatEditText mEmail;
    @BindView(R.id.register_password_input) AppCompatEditText mPassword;
    @BindView(R.id.register_terms) TextView mAgreeTerms;
    @BindView(R.id.show_pass) ImageView mShowPass;
    @BindView(R.id.register_try_free) TextView mTryFree;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setData runs before initUI, so arguments take priority over stored preferences. When
        // arguments exist but lack a key, getString returns null, and setText(null) leaves that
        // field empty even if a preference value had been written.
        setData();

        initUI();
    }

    private void initUI() {
        if (getArguments() != null) {
            mName.setText(getArguments().getString("name"));
            mEmail.setText(getArguments().getString("email"));
            mPassword.setText(getArguments().getString("password"));
        }
        // Html.fromHtml turns each anchor into a URLSpan over its bracketed label, so the visible
        // text keeps the brackets but drops the markup.
        final String TEXT_TO_SHOW = "By signing up, you agree to the <a href = \"http://app.example/terms-of-service/\">[Terms of Service]</a> and <a href =\"http://app.example/privacy-policy/\">[Privacy Policy]</a>";
        // The cast lets extra spans be layered onto the parsed text.
        Spannable spannable = (Spannable)Html.fromHtml(TEXT_TO_SHOW);
        // Each link range also gets a span whose draw hook turns underlining off, so the labels
        // render without underline while the URLSpan underneath still handles the tap.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            spannable.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
        }
        mAgreeTerms.setText(spannable);
        // Without a LinkMovementMethod the TextView ignores taps on URLSpans and the links would
        // not open.
        mAgreeTerms.setMovementMethod(new LinkMovementMethod());

        // Each field clears its hint while focused and restores the string resource when focus
        // leaves, so the hint never shows over the cursor.
        mName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                mName.setHint("");
            } else {
                mName.setHint(getString(R.string.first_name));
            }
        });

        mEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                mEmail.setHint("");
            } else {
                mEmail.setHint(getString(R.string.email));
            }
        });

        // The show-password icon is visible only while the password field has focus, so
        // showOrHidePass can only be triggered during password entry.
        mPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                mPassword.setHint("");
                mShowPass.setVisibility(View.VISIBLE);
            } else {
                mPassword.setHint(getString(R.string.password_hint_registration));
                mShowPass.setVisibility(View.GONE);
            }
        });

        // The keyboard's Done action takes the same path as the sign-up button. Returning false
        // leaves the event unconsumed, so the default Done handling still runs afterwards.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signUpWithEmail();
            }
            return false;
        });
    }

    /**
     * Each stored value is read twice, and only non-null values are written, so a missing
     * preference leaves whatever the field already holds.
     */
    private void setData() {
        if (PreferenceUtils.getInstance().getFirstName() != null)
            mName.setText(PreferenceUtils.getInstance().getFirstName());

        if (PreferenceUtils.getInstance().getEmail() != null)
            mEmail.setText(PreferenceUtils.getInstance().getEmail());

        if (PreferenceUtils.getInstance().getPassword() != null)
            mPassword.setText(PreferenceUtils.getInstance().getPassword());
    }

    /**
     * Tracks whether the password is currently shown as plain text. It starts false, which matches
     * the masked default of the input.
     */
    boolean isShown;

    @OnClick(R.id.show_pass)
    void showOrHidePass() {
        // A null transformation method shows the raw characters, while a new
        // PasswordTransformationMethod masks them again. The icon flips between the show and hide
        // drawables to match.
        if (isShown) {
            mPassword.setTransformationMethod(new PasswordTransformationMethod());
            mShowPass.setImageResource(R.drawable.show);
            isShown = false;
        } else {
            mPassword.setTransformationMethod(null);
            mShowPass.setImageResource(R.drawable.hide);
            isShown = true;
        }
    }

    @OnClick(R.id.register_try_free)
    void anonymousLogin() {
        hideKeyboard();
        showProgress();
        AccountManager.getInstance().loginAnonymous();
    }

    @OnClick(R.id.register_fb_button)
    void onFacebookRegistration() {
        hideKeyboard();
        showProgress();
        AccountManager.getInstance().loginFacebook(getActivity());
    }

    @OnClick(R.id.register_google_button)
    void onGoogleRegistration() {
        hideKeyboard();
        showProgress();
        AccountManager.getInstance().loginGoogle(getActivity());
    }

    /**
     * Only posts HaveAccountEvent. Switching to the sign-in screen is left to whoever subscribes
     * on the bus.
     */
    @OnClick(R.id.register_have_account)
    void onSignIn() {
        MainThreadBus.getInstance().post(new HaveAccountEvent());
    }

    @OnClick(R.id.register_benefits)
    void onShowBenefits(){
        // The dialog is created on the first tap and the same instance is shown on later taps.
        if (dialogFragment == null) {
            dialogFragment = new BenefitsDialog();
        }
        dialogFragment.show(getFragmentManager(), "benefitsDialog");
    }

    /**
     * Holds the single BenefitsDialog between clicks. It stays null until the benefits link is
     * first tapped.
     */
    @Nullable private DialogFragment dialogFragment;

    @OnClick(R.id.register_button)
    void onSignUpClick() {
        signUpWithEmail();
    }

    /**
     * When ValidationUtils rejects the input, the method returns before any progress is shown or
     * event posted. Otherwise the current text of all three fields goes into a SignUpModel
     * together with the stored goals and sign-in reminder time.
     */
    private void signUpWithEmail () {
        if (!ValidationUtils.verifyRegistrationInfo(mName, mEmail, mPassword)) {
            return;
        }
        hideKeyboard();
        showProgress();
        MeditationTime meditationTime = PreferenceUtils.getInstance().getSignInReminderTime();
        MainThreadBus.getInstance().post(new SignUpEvent.OnStart(
                new SignUpModel(
                        mName.getText().toString(),
                        mEmail.getText().toString(),
                        mPassword.getText().toString(),
                        PreferenceUtils.getInstance().getGoals(),
                        meditationTime)
        ));
    }

    @Subscribe
    public void onSignUpSuccess(SignUpEvent.OnDone event) {
        hideProgress();
        PreferenceUtils.getInstance().getKeyIsNewUser();
        MainThreadBus.getInstance().post(new RegisterEvent(PreferenceUtils.getInstance().getKeyIsNewUser()));
    }

    @Subscribe
    public void onSignUpError(SignUpEvent.OnError event) {
        String message = event.getData();
        hideProgress();
        showToast(message);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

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

    @OnClick(R.id.register_password_input)
    void cl(){

    }

    /**
     * Masks text with asterisks by wrapping the source in PasswordCharSequence, which answers '*'
     * for every index but keeps the source's length. A masked string therefore always has as many
     * characters as the password.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }



        /**
         * Length and subSequence come straight from the wrapped source, and only charAt
         * substitutes the mask.
         */
        protected class PasswordCharSequence implements CharSequence {

            private CharSequence mSource;

            private PasswordCharSequence(CharSequence source) {

                mSource = source; // Store char sequence
            }



            @Override
            public char charAt(int index) {

                return '*'; // Mask every character
            }

            @Override
            public int length() {

                return mSource.length(); // Return default
            }

            @Override
            public CharSequence subSequence(int start, int end) {

                return mSource.subSequence(start, end); // Return default
            }
        }
    }

}
