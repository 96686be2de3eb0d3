/*
 * Connects a SignInWithEmailFragment to its view. It binds the login and password fields, wires
 * the submit button to submit and wires the forgot text to forgot, each through a debounced
 * listener. unbind clears the fields and listeners, and it throws if called twice.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SignInWithEmailFragment_ViewBinding implements Unbinder {
  private SignInWithEmailFragment target;

  private View view2131362391;

  private View view2131362379;

  @UiThread
  public SignInWithEmailFragment_ViewBinding(final SignInWithEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.sign_w_email_login, "field 'mLogin'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.sign_w_email_password, "field 'mPassword'", EditText.class);
    // This view fills mSubmit and also takes the click listener, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.sign_w_email_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.sign_w_email_submit, "field 'mSubmit'", Button.class);
    view2131362391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The forgot view is stored in the field named mNoAccount, and its tap calls forgot.
    view = Utils.findRequiredView(source, R.id.sign_in__w_forgot, "field 'mNoAccount' and method 'forgot'");
    target.mNoAccount = Utils.castView(view, R.id.sign_in__w_forgot, "field 'mNoAccount'", TextView.class);
    view2131362379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInWithEmailFragment target = this.target;
    // Nulling target first makes a repeated unbind fail instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mPassword = null;
    target.mSubmit = null;
    target.mNoAccount = null;

    // Listeners are removed before the references are dropped, so the views stop calling the
    // fragment.
    view2131362391.setOnClickListener(null);
    view2131362391 = null;
    view2131362379.setOnClickListener(null);
    view2131362379 = null;
  }
}
