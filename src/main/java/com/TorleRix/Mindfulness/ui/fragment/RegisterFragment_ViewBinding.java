/*
 * Connects RegisterFragment to its layout. The constructor looks up each view by id in the given
 * root, casts and stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handler methods. Every clickable view is also kept in its own field so that unbind
 * can detach its listener later. The expected order is one construction with the fragment and its
 * root view, then a single unbind, which clears the fragment's view fields and all listeners. A
 * second unbind throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

/**
 * Its stored target doubles as the bound flag: non-null from construction until unbind.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view2131362291;

  private View view2131362292;

  private View view2131362294;

  private View view2131362295;

  private View view2131362296;

  private View view2131362299;

  private View view2131362301;

  private View view2131362376;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method and is used in the error raised when the id
    // is missing from the layout or the view has the wrong type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.register_name_input, "field 'mName'", AppCompatEditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.register_email_input, "field 'mEmail'", AppCompatEditText.class);
    // The password input is both a field and a click target, so it is looked up once, cast for the
    // field, and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.register_password_input, "field 'mPassword' and method 'cl'");
    target.mPassword = Utils.castView(view, R.id.register_password_input, "field 'mPassword'", AppCompatEditText.class);
    view2131362299 = view;
    // A DebouncingOnClickListener drops a click that arrives too soon after another, so a rapid
    // double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cl();
      }
    });
    target.mAgreeTerms = Utils.findRequiredViewAsType(source, R.id.register_terms, "field 'mAgreeTerms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_pass, "field 'mShowPass' and method 'showOrHidePass'");
    target.mShowPass = Utils.castView(view, R.id.show_pass, "field 'mShowPass'", ImageView.class);
    view2131362376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_try_free, "field 'mTryFree' and method 'anonymousLogin'");
    target.mTryFree = Utils.castView(view, R.id.register_try_free, "field 'mTryFree'", TextView.class);
    view2131362301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anonymousLogin();
      }
    });
    // The remaining buttons only carry click handlers, so no fragment field is set and the view is
    // stored only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.register_fb_button, "method 'onFacebookRegistration'");
    view2131362294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_google_button, "method 'onGoogleRegistration'");
    view2131362295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_have_account, "method 'onSignIn'");
    view2131362296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_benefits, "method 'onShowBenefits'");
    view2131362291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowBenefits();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onSignUpClick'");
    view2131362292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // target is nulled before anything else, so any later call hits this check and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone.
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mAgreeTerms = null;
    target.mShowPass = null;
    target.mTryFree = null;

    // Detaching each listener removes the views' references back to the fragment through the
    // anonymous listener classes.
    view2131362299.setOnClickListener(null);
    view2131362299 = null;
    view2131362376.setOnClickListener(null);
    view2131362376 = null;
    view2131362301.setOnClickListener(null);
    view2131362301 = null;
    view2131362294.setOnClickListener(null);
    view2131362294 = null;
    view2131362295.setOnClickListener(null);
    view2131362295 = null;
    view2131362296.setOnClickListener(null);
    view2131362296 = null;
    view2131362291.setOnClickListener(null);
    view2131362291 = null;
    view2131362292.setOnClickListener(null);
    view2131362292 = null;
  }
}
