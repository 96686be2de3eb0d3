/*
 * Binds the views of the password-reset layout onto a ForgotPasswordFragment and routes three
 * clicks to its update, send and confirm methods. The constructor looks up every view by id from
 * the given root, assigns it to the fragment's fields and attaches a click listener to each
 * clickable view. It keeps those clickable views in fields so that unbind can later detach their
 * listeners. unbind then clears the fragment's fields. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null value to detect that it has
     * already run.
     */
    private ForgotPasswordFragment target;

    /**
     * These hold the views that received listeners, so that unbind can remove the same listeners
     * even after the fragment's own fields are nulled.
     */
    private View updateListenerView;
    private View sendListenerView;
    private View confirmListenerView;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or has the wrong view type. The quoted description is used in that error message.
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.sign_in_email_input, "field 'mEmail'", AppCompatEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", AppCompatEditText.class);
        target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", TextView.class);
        target.back_button1 =  Utils.findRequiredViewAsType(source, R.id.back_button1,"field 'back_button1'", AppCompatImageView.class);
        target.back_button2 =  Utils.findRequiredViewAsType(source, R.id.back_button2,"field 'back_button2'", AppCompatImageView.class);
        target.new_pwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'new_pwd'", AppCompatEditText.class);
        target.cnf_pwd = Utils.findRequiredViewAsType(source, R.id.cnf_pwd, "field 'cnf_pwd'", AppCompatEditText.class);
        View view;
        // The lookup and the cast are separate steps because the same View object is both stored
        // as a field and given a click listener. The description names both uses so that a failure
        // message points at each.
        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'update'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", Button.class);
        updateListenerView= view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive before the
        // main thread re-enables clicks, so a double tap calls update() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the constructor parameter captured by the listener, not the field. The
                // call therefore still reaches the fragment until the listener is removed in
                // unbind.
                target.update();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_email_button, "field 'mSend' and method 'send'");
        target.mSend = Utils.castView(view, R.id.sign_in_email_button, "field 'mSend'", FrameLayout.class);
        sendListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", FrameLayout.class);
        confirmListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        // These three layouts are bound without listeners, so the fragment alone decides their
        // visibility.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
        target.change_password = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'change_password'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // Calling unbind a second time fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.code = null;
        target.back_button = null;
        target.back_button1 = null;
        target.back_button2 = null;
        target.new_pwd = null;
        target.cnf_pwd = null;
        target.update = null;
        target.mSend = null;
        target.confirm = null;
        target.ll1 = null;
        target.ll_code = null;
        target.change_password = null;
        // Removing the listeners drops the only references from the views to the fragment through
        // this binding.
        updateListenerView.setOnClickListener(null);
        updateListenerView = null;
        sendListenerView.setOnClickListener(null);
        sendListenerView = null;
        confirmListenerView.setOnClickListener(null);
        confirmListenerView = null;
    }
}
