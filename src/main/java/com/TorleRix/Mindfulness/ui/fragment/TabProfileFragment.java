/*
 * Shows the signed-in user's profile tab: first name, email and a member-since month, with the
 * name and email edited in place. Pressing Done or Enter in either field checks the text. If the
 * text differs from the cached user, a confirm dialog opens. Its OK button shows progress and
 * posts a start event on the main-thread bus. Results come back as OnDone or OnError events to the
 * @Subscribe methods, which hide the progress and show a toast; a successful email change also
 * logs the user out. The password and subscription rows only post events.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.event.ChangePasswordEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.ManageSubscriptionEvent;
import com.TorleRix.Mindfulness.event.UpdateEmialEvent;
import com.TorleRix.Mindfulness.event.UpdateProfileEvent;
import com.TorleRix.Mindfulness.event.model.UpdateEmailModel;
import com.TorleRix.Mindfulness.event.model.UpdateNameModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TabProfileFragment extends BaseFragment {


    @BindView(R.id.profile_member_since)
    TextView mMemberSince;
    @BindView(R.id.profile_name)
    EditText mName;
    @BindView(R.id.profile_mail)
    EditText mMail;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.profile_password)
    RelativeLayout profile_password;
    /**
     * Current user, captured in onViewCreated; the editor listeners compare the field text against
     * its first name and email to decide whether a dialog is needed.
     */
    User user;

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user = UserManager.getCurrentUser();

        // Google and Facebook accounts hide the email field, its label and the password row. A
        // null social type shows all three. Any other non-null value leaves the visibility the
        // layout set.
        if (UserManager.getCurrentUser().getSocialType() != null) {
            if (user.getSocialType().equals("google") || user.getSocialType().equals("facebook")) {
                tv_email.setVisibility(View.GONE);
                mMail.setVisibility(View.GONE);
                profile_password.setVisibility(View.GONE);
            }
        } else {
            tv_email.setVisibility(View.VISIBLE);
            mMail.setVisibility(View.VISIBLE);
            profile_password.setVisibility(View.VISIBLE);
        }

        // Month abbreviation and four-digit year, always in English whatever the device locale;
        // the member_since string is prefixed to it further down.
        String memberSince = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(user.getCreatedAt());
        mName.setText(user.getFirstName());
        ParseUser.getCurrentUser();

        mName.setOnEditorActionListener((v, actionId, event) -> {


            // A dialog opens only when the name passes checkIfInputsAreNotEmpty, the action is
            // Done or Enter, and the text differs from the stored first name; an unchanged name
            // does nothing.
            if (checkIfInputsAreNotEmpty() && isDoneKey(actionId, event)) {

                if (!user.getFirstName().equals(mName.getText().toString())) {

                    profileUpdateConfirmDialog();
                }

            }
            // Returning false leaves the action unconsumed, so the EditText's default editor
            // handling still runs.
            return false;
        });

        mMail.setOnEditorActionListener((v, actionId, event) -> {

            // Same flow for email: a well-formed address that differs from the stored one opens
            // the email confirm dialog.
            if (isValidEmail() && isDoneKey(actionId, event)) {

                if (!user.getEmail().equals(mMail.getText().toString())) {

                    profileUpdateEmailConfirmDialog();
                }


            }
            return false;
        });

        memberSince = getString(R.string.member_since) + " " + memberSince;

        mMemberSince.setText(memberSince);

        // With no email on record the input is hidden; otherwise it is prefilled with the stored
        // email.
        if (TextUtils.isEmpty(user.getEmail())) {
            mMail.setVisibility(View.GONE);
        } else {
            mMail.setText(user.getEmail());
        }

    }

    /**
     * Enter or Done, counted once: a hardware Enter sends both a key-down and a key-up.
     */
    private static boolean isDoneKey(int actionId, KeyEvent event) {
        // For example, a soft-keyboard Done arrives with a null event and IME_ACTION_DONE, giving
        // true. A hardware Enter passes on ACTION_DOWN and fails on ACTION_UP. An Enter with any
        // actionId passes, because the key code alone is enough.
        return (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: any space, then
     * empty (which also focuses the field), then fewer than three characters. For example, " "
     * fails the space rule, "Al" fails on length, and "Ann" passes.
     */
    private boolean checkIfInputsAreNotEmpty() {

        if (mName.getText().toString().contains(" ")) {
            showToast(R.string.fname_whitespace);
            return false;
        }
        if (TextUtils.isEmpty(mName.getText().toString())) {
            mName.requestFocus();
            showToast(R.string.fname_empty);
            return false;
        } else if (mName.getText().toString().length() < 3) {
            showToast(R.string.fname_contain_3_char);
            return false;
        }
        return true;
    }

    public boolean isValidEmail() {
        // Empty text fails before the pattern is tried; otherwise the whole string must match
        // Android's EMAIL_ADDRESS pattern, so a domain without a dot-separated part fails.
        return !TextUtils.isEmpty(mMail.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(mMail.getText().toString()).matches();
    }

    @OnClick(R.id.profile_password)
    void changePassword() {
        // Only posts the event; any screen change that follows is left to bus subscribers.
        MainThreadBus.getInstance().post(
                new ChangePasswordEvent()
        );
    }

    @OnClick(R.id.manage_subscribtion)
    void manageSubscription() {
        MainThreadBus.getInstance().post(
                new ManageSubscriptionEvent()
        );
    }


    /**
     * Untitled, full-width dialog with a transparent window background, so only the layout's own
     * shape shows. Because it is not cancelable, Back and outside taps do nothing, and only its
     * two buttons close it.
     */
    public void profileUpdateConfirmDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_profile);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        AppCompatButton buttonCancel = (AppCompatButton) dialog.findViewById(R.id.btn_disagree);
        AppCompatButton buttonOk = (AppCompatButton) dialog.findViewById(R.id.btn_agree);
        buttonCancel.setOnClickListener((v) -> dialog.cancel());

        // OK posts the field's current text and closes the dialog; the progress shown here stays
        // up until changeSuccess or changeError hides it.
        buttonOk.setOnClickListener((v) -> {
            hideKeyboard();
            showProgress();

            MainThreadBus.getInstance().post(
                    new UpdateProfileEvent.OnStart(new UpdateNameModel(
                            mName.getText().toString()
                    ))
            );
            dialog.cancel();
        });


        dialog.show();
    }


    @Subscribe
    public void changeSuccess(UpdateProfileEvent.OnDone e) {
        hideProgress();
        showToast(R.string.name_update_success_msg);
    }

    @Subscribe
    public void changeError(UpdateProfileEvent.OnError e) {
        hideProgress();
        // Shows whatever message the error event carries.
        showToast(e.getData());
    }


    /**
     * Uses the same dialog layout as the name dialog, with its message replaced by the
     * update_email text.
     */
    public void profileUpdateEmailConfirmDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_profile);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        AppCompatButton buttonCancel = (AppCompatButton) dialog.findViewById(R.id.btn_disagree);
        AppCompatButton buttonOk = (AppCompatButton) dialog.findViewById(R.id.btn_agree);
        AppCompatTextView msg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        msg.setText(R.string.update_email);
        buttonCancel.setOnClickListener((v) -> dialog.cancel());

        buttonOk.setOnClickListener((v) -> {
            hideKeyboard();
            showProgress();

            // The model carries the current user's object id, the old email from the cached user
            // and the new text from the field.
            MainThreadBus.getInstance().post(
                    new UpdateEmialEvent.OnStart(new UpdateEmailModel(
                            UserManager.getCurrentUser().getObjectId(),user.getEmail(),
                            mMail.getText().toString()
                    ))
            );
            dialog.cancel();
        });


        dialog.show();
    }


    @Subscribe
    public void changeEmailSuccess(UpdateEmialEvent.OnDone e) {
        hideProgress();
        // Logs out through AccountManager with the host activity, then shows the email_save
        // message.
        AccountManager.getInstance().logout(getActivity());
        showToast(getContext().getString(R.string.email_save));

    }

    @Subscribe
    public void changeEmailError(UpdateEmialEvent.OnError e) {
        hideProgress();
        showToast(e.getData());
    }

}
