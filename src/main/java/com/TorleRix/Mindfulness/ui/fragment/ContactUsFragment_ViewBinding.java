/*
 * Connects ContactUsFragment's email and feedback fields to views under the given root. It also
 * routes the send button to send() and the back button to back(), each through a debouncing click
 * listener. unbind clears the fields and both listeners, and because target is nulled, a second
 * call throws IllegalStateException.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * The send button, kept so unbind can remove its listener.
   */
  private View view2131361931;

  /**
   * The back button, kept so unbind can remove its listener.
   */
  private View view2131361836;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'mEmail'", EditText.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.contact_feedback, "field 'mMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contact_send, "method 'send'");
    view2131361931 = view;
    // Debouncing makes rapid repeated taps send the message only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    view2131361836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // target is nulled just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mMessage = null;

    // Both listeners are detached so the views no longer call into the fragment.
    view2131361931.setOnClickListener(null);
    view2131361931 = null;
    view2131361836.setOnClickListener(null);
    view2131361836 = null;
  }
}
