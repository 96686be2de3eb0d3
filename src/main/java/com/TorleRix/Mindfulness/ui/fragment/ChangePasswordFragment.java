/*
 * Lets the user change the password. A tap on change_password runs the field checks, then compares
 * the new and confirmation entries. Only when all of them pass does it show progress and post an
 * update request with the user id and the old and new passwords. Success hides progress, logs out
 * and confirms; an error maps one known message to old_not_correct and shows any other as given.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdatePasswordEvent;
import com.TorleRix.Mindfulness.event.model.UpdatePasswordModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.squareup.otto.Subscribe;

public class ChangePasswordFragment extends BaseFragment {

    @BindView(R.id.change_pass_old_pass)
    EditText mOldPass;

    @BindView(R.id.change_pass_new_pass)
    EditText mNewPass;

    @BindView(R.id.change_pass_confirm_pass)
    EditText mConfirmPass;

    @BindView(R.id.change_password)
    Button mUpdate;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_password;
    }

    @OnClick(R.id.back_button)
    void back() {
        // Does nothing while detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.change_password)
    void update() {
        // The checks only test the confirmation for emptiness; its match with the new password is
        // tested here.
        if (checkIfInputsAreNotEmpty()) {
            final String confirm = mConfirmPass.getText().toString();
            final String password = mNewPass.getText().toString();
            // A mismatch shows pass_dont_match and posts nothing.
            if (confirm.equals(password)) {
                hideKeyboard();
                showProgress();
                MainThreadBus.getInstance().post(new UpdatePasswordEvent.OnStart(new UpdatePasswordModel(UserManager.getCurrentUser().getObjectId(), mOldPass.getText().toString(), mNewPass.getText().toString())));
            } else {
                showToast(R.string.pass_dont_match);
            }

        }
    }

    private boolean checkIfInputsAreNotEmpty() {
        if (!TextUtils.isEmpty(mOldPass.getText().toString())) {
            // The length must be 8 to 32 characters inclusive: 7 fails with invalid_old, 8 and 32
            // pass, and 33 fails.
            if (mOldPass.length() >= 8 && mOldPass.length() <= 32) {
                if (!TextUtils.isEmpty(mNewPass.getText().toString())) {
                    // The same range applies to the new password; a failure shows invalid_new.
                    if (mNewPass.length() >= 8 && mNewPass.length() <= 32) {
                        if (!TextUtils.isEmpty(mConfirmPass.getText().toString())) {
                            // The new password must differ from the old one; changing "abcdefgh"
                            // to "abcdefgh" shows unique_pwd.
                            if (!(mOldPass.getText().toString().equals(mNewPass.getText().toString()))) {
                                return true;
                            } else {

                                showToast(getString(R.string.unique_pwd));
                                return false;
                            }


                        } else {

                            showToast(R.string.confirm_pass);
                            return false;
                        }
                    } else {
                        showToast(getString(R.string.invalid_new));
                        return false;
                    }
                } else {

                    showToast(R.string.set_new_pass);
                    return false;
                }
            } else {

                showToast(getString(R.string.invalid_old));
                return false;
            }

        } else {
            showToast(R.string.set_old_pass);
            return false;
        }
    }

    @Subscribe
    public void changeSuccess(UpdatePasswordEvent.OnDone event) {
        hideProgress();
        // The user is logged out after a successful change, before the success toast.
        AccountManager.getInstance().logout(getActivity());
        showToast(R.string.success_change_pass);
    }

    @Subscribe
    public void changeError(UpdatePasswordEvent.OnError event) {
        hideProgress();
        // The event text is compared with the invalid_uname_pwd string; a match is shown as
        // old_not_correct instead of the raw text.
        if (event.getData().equals(getString(R.string.invalid_uname_pwd))) {
            showToast(getString(R.string.old_not_correct));
        } else {
            showToast(event.getData());
        }
    }
}
