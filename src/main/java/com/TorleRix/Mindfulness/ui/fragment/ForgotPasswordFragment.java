/*
 * Runs a password reset in three panels shown one at a time: ll1 takes an email, ll_code takes a
 * code and change_password takes the new password twice. send asks AccountManager to restore the
 * password, and the OnDone reply stores the user identifier in ID and opens the code panel.
 * confirm checks the code field locally and moves on. update posts a ForgotPasswordEvent with ID,
 * the code and the new password; OnDone leaves the screen and OnError returns to the code panel.
 * Each back button steps back one panel, or leaves from the first.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.ForgotPasswordEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.ResetPasswordEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.ForgotPasswordModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;
import com.squareup.otto.Subscribe;

public class ForgotPasswordFragment extends BaseFragment {

    @BindView(R.id.sign_in_email_input)
    AppCompatEditText mEmail;

    @BindView(R.id.sign_in_email_button)
    FrameLayout mSend;

    @BindView(R.id.confirm)
    FrameLayout confirm;

    @BindView(R.id.update)
    Button update;

    @BindView(R.id.ll1)
    LinearLayout ll1;

    @BindView(R.id.change_password)
    LinearLayout change_password;

    @BindView(R.id.ll_code)
    LinearLayout ll_code;

    @BindView(R.id.code)
    AppCompatEditText code;

    @BindView(R.id.new_pwd)
    AppCompatEditText new_pwd;

    @BindView(R.id.cnf_pwd)
    AppCompatEditText cnf_pwd;

    @BindView(R.id.back_button)
    TextView back_button;

    @BindView(R.id.back_button1)
    AppCompatImageView back_button1;

    @BindView(R.id.back_button2)
    AppCompatImageView back_button2;

    /**
     * Set only in onRestorePasswordDone and sent by update, so the password step relies on a
     * successful email step.
     */
    String ID;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts on the email panel; every transition keeps exactly one of the three panels
        // visible.
        ll1.setVisibility(View.VISIBLE);
        ll_code.setVisibility(View.GONE);
        change_password.setVisibility(View.GONE);
        // Each back button acts only while its panel is showing: back_button leaves the screen,
        // back_button1 goes from code to email, and back_button2 goes from password to code.
        back_button.setOnClickListener(v -> {
            if (ll1.getVisibility() == View.VISIBLE) {
                getActivity().onBackPressed();
            }
        });
        back_button1.setOnClickListener(v -> {
            if (ll_code.getVisibility() == View.VISIBLE) {
                ll1.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                change_password.setVisibility(View.GONE);
            }
        });
        back_button2.setOnClickListener(v -> {
            if (change_password.getVisibility() == View.VISIBLE) {
                ll1.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                change_password.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_forgot_password;
    }


    @OnClick(R.id.sign_in_email_button)
    void send() {
        // If validation fails, nothing is sent and no progress is shown.
        if (!ValidationUtils.verifyRestorePassword2(mEmail)) {
            return;
        }
        showProgress();
        // The reply comes later as ResetPasswordEvent OnDone or OnError on the bus, and both
        // handlers hide the progress.
        AccountManager.getInstance().restorePassword(mEmail.getText().toString().trim());
    }

    @Subscribe
    public void onRestorePasswordDone(ResetPasswordEvent.OnDone event) {
        hideProgress();
        hideKeyboard();
        ll1.setVisibility(View.GONE);
        ll_code.setVisibility(View.VISIBLE);
        change_password.setVisibility(View.GONE);
        ID = event.getData().getUserIdentifier();
        showToast(R.string.toast_restore_password_success);
    }

    @Subscribe
    public void onRestorePasswordError(ResetPasswordEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isToolbarVisible = false;
        uiState.isBottomBarVisible = false;
        uiState.isBottomBarSelected = false;
        uiState.isNavigationItemSelected = false;
        uiState.isNavigationDrawerVisible = false;
        return uiState;
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // The same check as send, applied to the code field. No request is made here.
        if (!ValidationUtils.verifyRestorePassword2(code)) {
            return;
        }
        // The server checks the code with the new password.
        ll1.setVisibility(View.GONE);
        ll_code.setVisibility(View.GONE);
        change_password.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.update)
    void update() {
        if (checkIfInputsAreNotEmpty()) {
            // The two fields are compared exactly and without trimming, so "abc " and "abc" do not
            // match, while the code is trimmed before sending.
            if (cnf_pwd.getText().toString().equals(new_pwd.getText().toString())) {
                hideKeyboard();
                showProgress();
                // The typed code goes where a change of password sends the old password.
                MainThreadBus.getInstance().post(new ForgotPasswordEvent.OnStart(new ForgotPasswordModel(ID, code.getText().toString().trim(), new_pwd.getText().toString(), true)));
            }else {
                showToast(R.string.pass_dont_match);
            }
        }
    }

    /**
     * The new password is checked first, so when both fields are empty only the set_new_pass toast
     * appears.
     */
    private boolean checkIfInputsAreNotEmpty() {
        if (!TextUtils.isEmpty(new_pwd.getText().toString())) {
            if (!TextUtils.isEmpty(cnf_pwd.getText().toString())) {
                return true;
            } else {
                showToast(R.string.confirm_pass);
                return false;
            }
        } else {
            showToast(R.string.set_new_pass);
            return false;
        }
    }

    @Subscribe
    public void changeSuccess(ForgotPasswordEvent.OnDone event) {
        hideProgress();
        showToast(R.string.success_change_pass);
        // After a successful change the fragment leaves the screen through the activity's back
        // handling.
        super.getActivity().onBackPressed();
    }

    @Subscribe
    public void changeError(ForgotPasswordEvent.OnError event) {
        hideProgress();
        // ll1 is already hidden on the password panel, so showing ll_code is enough to return the
        // user to code entry.
        ll_code.setVisibility(View.VISIBLE);
        change_password.setVisibility(View.GONE);
        showToast(event.getData());
    }
}
