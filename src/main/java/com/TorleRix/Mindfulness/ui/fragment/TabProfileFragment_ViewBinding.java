/*
 * Connects TabProfileFragment to its inflated layout. The constructor finds each view by id,
 * stores it in the fragment's fields, and attaches click listeners that call changePassword and
 * manageSubscription. The clickable views are also kept here, so unbind can detach their listeners
 * and null every reference.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TabProfileFragment_ViewBinding implements Unbinder {
  private TabProfileFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131362260;

  private View view2131362159;

  @UiThread
  public TabProfileFragment_ViewBinding(final TabProfileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent or the view has the wrong
    // type, so a layout mismatch shows up at bind time.
    target.mMemberSince = Utils.findRequiredViewAsType(source, R.id.profile_member_since, "field 'mMemberSince'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mName'", EditText.class);
    target.mMail = Utils.findRequiredViewAsType(source, R.id.profile_mail, "field 'mMail'", EditText.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_password, "field 'profile_password' and method 'changePassword'");
    target.profile_password = Utils.castView(view, R.id.profile_password, "field 'profile_password'", RelativeLayout.class);
    view2131362260 = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap posts a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_subscribtion, "method 'manageSubscription'");
    view2131362159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageSubscription();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabProfileFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberSince = null;
    target.mName = null;
    target.mMail = null;
    target.tv_email = null;
    target.profile_password = null;

    view2131362260.setOnClickListener(null);
    view2131362260 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
  }
}
