/*
 * Lets the user replace the account email. When the view appears, the current address fills the
 * old-email field, or the field is hidden if the user has none. A tap on change_email validates
 * the fields, shows progress and posts an update request on the shared bus. Success hides
 * progress, logs the user out and shows a confirmation; an error shows the text the event carries.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdateEmialEvent;
import com.TorleRix.Mindfulness.event.model.UpdateEmailModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.squareup.otto.Subscribe;

public class ChangeMailFragment extends BaseFragment {

    @BindView(R.id.change_email)
    Button change_email;

    @BindView(R.id.mMail)
    EditText mMail;

    @BindView(R.id.old_mMail)
    EditText old_mMail;

    /**
     * Hides the BaseFragment field of the same name and is refreshed in onViewCreated.
     */
    User user;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_email;
    }

    @OnClick(R.id.back_button)
    void back() {
        // Does nothing while the fragment is detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = UserManager.getCurrentUser();
        // Hiding the field also switches checkIfInputsAreNotEmpty to checking only the new email.
        if (TextUtils.isEmpty(user.getEmail())) {
            old_mMail.setVisibility(View.GONE);
        } else {
            old_mMail.setText(user.getEmail());
        }
    }

    @OnClick(R.id.change_email)
    void update() {
        // When validation fails nothing is posted and progress is never shown; the failing check
        // has already shown its toast.
        if (checkIfInputsAreNotEmpty()) {
            hideKeyboard();
            showProgress();
            // The old address sent is the stored user email, not the text of old_mMail, so editing
            // the old field only affects validation.
            MainThreadBus.getInstance().post(new UpdateEmialEvent.OnStart(new UpdateEmailModel(UserManager.getCurrentUser().getObjectId(), user.getEmail(), mMail.getText().toString())));
        }
    }

    /**
     * Checks run in this order: old set, new set, old matches the address pattern, new matches it,
     * and the two differ; with the old field hidden, only the new email is checked. The first
     * failure shows its toast and returns false. The comparison is
     * exact, so a change in case alone passes.
     */
    private boolean checkIfInputsAreNotEmpty() {
        if (old_mMail.getVisibility() == View.GONE) {
            if (isValidEmail())
                return true;
            showToast("Please enter valid new email");
            return false;
        }
        if (!TextUtils.isEmpty(old_mMail.getText().toString())) {
            if (!TextUtils.isEmpty(mMail.getText().toString())) {
                if (Patterns.EMAIL_ADDRESS.matcher(old_mMail.getText().toString()).matches()) {
                    if (Patterns.EMAIL_ADDRESS.matcher(mMail.getText().toString()).matches()) {
                        if (!old_mMail.getText().toString().equals(mMail.getText().toString()))
                            return true;
                        showToast("Please enter different email");
                        return false;
                    }
                    showToast("Please enter valid new email");
                    return false;
                }
                showToast("Please enter valid old email");
                return false;
            } else {

                showToast("Set new email");
                return false;
            }
        } else {

            showToast("Set old email");
            return false;
        }
    }

    public boolean isValidEmail() {
        return !TextUtils.isEmpty(mMail.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(mMail.getText().toString()).matches();
    }

    @Subscribe
    public void changeEmailSuccess(UpdateEmialEvent.OnDone event) {
        hideProgress();
        // After a successful change the user is logged out, and the confirmation toast is shown
        // after that.
        AccountManager.getInstance().logout(getActivity());
        showToast(getContext().getString(R.string.email_save));
    }

    @Subscribe
    public void changeEmailError(UpdateEmialEvent.OnError event) {
        hideProgress();
        // The error text comes from the event; an empty text shows nothing, because showToast
        // skips it.
        showToast(event.getData());
    }

}
