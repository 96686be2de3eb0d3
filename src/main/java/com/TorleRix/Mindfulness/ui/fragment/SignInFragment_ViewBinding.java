/*
 * Connects a SignInFragment to its view. It looks up the two inputs and three text views, then
 * adds debounced click listeners. The no-account and forgot-password taps go to createAccount and
 * forgotPass. All three sign-in buttons go to signIn with the tapped view. Each clicked view is
 * kept in a field so unbind can detach its listener, and unbind may run only once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View view2131362386;

  private View view2131362383;

  private View view2131362380;

  private View view2131362382;

  private View view2131362385;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginInput = Utils.findRequiredViewAsType(source, R.id.sign_in_email_input, "field 'mLoginInput'", AppCompatEditText.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.sign_in_password_input, "field 'mPasswordInput'", AppCompatEditText.class);
    // One lookup fills both the field and the click target; castView then checks that the found
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.sign_in_no_account, "field 'mNoAccount' and method 'createAccount'");
    target.mNoAccount = Utils.castView(view, R.id.sign_in_no_account, "field 'mNoAccount'", TextView.class);
    view2131362386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_forgot_password, "field 'mForgotPass' and method 'forgotPass'");
    target.mForgotPass = Utils.castView(view, R.id.sign_in_forgot_password, "field 'mForgotPass'", TextView.class);
    view2131362383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPass();
      }
    });
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.sign_in_terms, "field 'mTerms'", TextView.class);
    // The email, Facebook and Google buttons share one handler, so the fragment tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.sign_in_email_button, "method 'signIn'");
    view2131362380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is passed on so signIn can switch on its id.
        target.signIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_fb_button, "method 'signIn'");
    view2131362382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_google_button, "method 'signIn'");
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginInput = null;
    target.mPasswordInput = null;
    target.mNoAccount = null;
    target.mForgotPass = null;
    target.mTerms = null;

    // Listeners are removed before the references are dropped, so later taps on these views no
    // longer reach the fragment.
    view2131362386.setOnClickListener(null);
    view2131362386 = null;
    view2131362383.setOnClickListener(null);
    view2131362383 = null;
    view2131362380.setOnClickListener(null);
    view2131362380 = null;
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
  }
}
