/*
 * Copies the activity's views into its fields by id, wires the back button to back(), and undoes
 * both in unbind.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class ManageSocialAccountsActivity_ViewBinding implements Unbinder {
  private ManageSocialAccountsActivity target;

  private View backButton;

  @UiThread
  public ManageSocialAccountsActivity_ViewBinding(ManageSocialAccountsActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSocialAccountsActivity_ViewBinding(final ManageSocialAccountsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type. For example, facebook_switch must be a ShSwitchView, so the layout and the field types
    // must stay in step.
    target.facebook_option = Utils.findRequiredViewAsType(source, R.id.facebook_option, "field 'facebook_option'", LinearLayout.class);
    target.facebook_switch = Utils.findRequiredViewAsType(source, R.id.facebook_switch, "field 'facebook_switch'", ShSwitchView.class);
    target.google_option = Utils.findRequiredViewAsType(source, R.id.google_option, "field 'google_option'", LinearLayout.class);
    target.google_switch = Utils.findRequiredViewAsType(source, R.id.google_switch, "field 'google_switch'", ShSwitchView.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", LinearLayout.class);
    target.facebook_text = Utils.findRequiredViewAsType(source, R.id.facebook_text, "field 'facebook_text'", TextView.class);
    target.google_text = Utils.findRequiredViewAsType(source, R.id.google_text, "field 'google_text'", TextView.class);
    target.google = Utils.findRequiredViewAsType(source, R.id.google, "field 'google'", LinearLayout.class);
    target.disableCourseSharing = Utils.findRequiredViewAsType(source, R.id.disableCourseSharing, "field 'disableCourseSharing'", ShSwitchView.class);
    target.disableCourseSharing_google = Utils.findRequiredViewAsType(source, R.id.disableCourseSharing_google, "field 'disableCourseSharing_google'", ShSwitchView.class);
    // The back button is kept only so unbind can detach its listener. The debouncing listener
    // drops a second tap that comes right after the first.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButton = view;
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
    ManageSocialAccountsActivity target = this.target;
    // unbind works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.facebook_option = null;
    target.facebook_switch = null;
    target.google_option = null;
    target.google_switch = null;
    target.facebook = null;
    target.facebook_text = null;
    target.google_text = null;
    target.google = null;
    target.disableCourseSharing = null;
    target.disableCourseSharing_google = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
