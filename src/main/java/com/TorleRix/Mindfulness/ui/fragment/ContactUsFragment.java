/*
 * Sends a contact message from the user. The email field is prefilled from the current user.
 * Tapping send validates both fields, hides the keyboard, shows progress and posts the email and
 * message text on the main-thread bus. The done or error result hides progress and shows a toast,
 * and the error toast shows the event's own data.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.SendMessageContactUsEvent;
import com.TorleRix.Mindfulness.event.model.MessageModel;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;
import com.squareup.otto.Subscribe;

public class ContactUsFragment extends BaseFragment {

    @BindView(R.id.contact_email)
    EditText mEmail;
    @BindView(R.id.contact_feedback)
    EditText mMessage;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current user is dereferenced without a null check, so this screen expects a
        // logged-in user. A null or empty email leaves the field as laid out.
        if (!TextUtils.isEmpty(UserManager.getCurrentUser().getEmail()))
            mEmail.setText(UserManager.getCurrentUser().getEmail());
    }

    @OnClick(R.id.contact_send)
    void send() {
        // When validation fails nothing is posted and progress is never shown.
        if (!ValidationUtils.verifyContactUs(mEmail, mMessage)) {
            return;
        }
        hideKeyboard();
        showProgress();
        // Both texts are read at tap time, so edits made after prefilling are what get sent.
        MainThreadBus.getInstance().post(new SendMessageContactUsEvent.OnStart(new MessageModel(mEmail.getText().toString(), mMessage.getText().toString())));
    }

    @Subscribe
    public void  sendSuccess(SendMessageContactUsEvent.OnDone event){
        hideProgress();
        showToast(R.string.message_successfully_sended);
    }
    @Subscribe
    public void  sendError(SendMessageContactUsEvent.OnError event){
        hideProgress();
        // The error event's data is shown directly as the toast message.
        showToast(event.getData());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_us;
    }
    @OnClick(R.id.back_button)
    void back() {
        // getActivity() is null once the fragment is detached, so a late click does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

}
