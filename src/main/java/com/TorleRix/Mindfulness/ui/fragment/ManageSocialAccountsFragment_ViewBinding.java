/*
 * Binds ManageSocialAccountsFragment's views: the two network rows, their two labels, eight
 * CheckBoxes and the back button, which is wired to back(). unbind reverses every binding. Unlike
 * the activity binding, there is only a constructor that takes a source view, so the caller must
 * pass the fragment's inflated root.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ManageSocialAccountsFragment_ViewBinding implements Unbinder {
  private ManageSocialAccountsFragment target;

  private View backButton;

  @UiThread
  public ManageSocialAccountsFragment_ViewBinding(final ManageSocialAccountsFragment target,
      View source) {
    // The target is stored so that unbind can clear the same fragment's fields later.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class. The layout
    // must therefore define every id below with the matching widget type.
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", LinearLayout.class);
    target.facebook_text = Utils.findRequiredViewAsType(source, R.id.facebook_text, "field 'facebook_text'", TextView.class);
    target.google_text = Utils.findRequiredViewAsType(source, R.id.google_text, "field 'google_text'", TextView.class);
    target.google = Utils.findRequiredViewAsType(source, R.id.google, "field 'google'", LinearLayout.class);
    // Here the sharing controls are CheckBoxes, not switches. Each network has four:
    // disableCourseSharing, shareProgressCourseCompletion, shareCourseIfEnrolled and
    // shareCourseIfComplete, and the Google versions carry the _google suffix.
    target.disableCourseSharing = Utils.findRequiredViewAsType(source, R.id.disableCourseSharing, "field 'disableCourseSharing'", CheckBox.class);
    target.shareProgressCourseCompletion = Utils.findRequiredViewAsType(source, R.id.shareProgressCourseCompletion, "field 'shareProgressCourseCompletion'", CheckBox.class);
    target.shareCourseIfEnrolled = Utils.findRequiredViewAsType(source, R.id.shareCourseIfEnrolled, "field 'shareCourseIfEnrolled'", CheckBox.class);
    target.shareCourseIfComplete = Utils.findRequiredViewAsType(source, R.id.shareCourseIfComplete, "field 'shareCourseIfComplete'", CheckBox.class);
    target.disableCourseSharing_google = Utils.findRequiredViewAsType(source, R.id.disableCourseSharing_google, "field 'disableCourseSharing_google'", CheckBox.class);
    target.shareProgressCourseCompletion_google = Utils.findRequiredViewAsType(source, R.id.shareProgressCourseCompletion_google, "field 'shareProgressCourseCompletion_google'", CheckBox.class);
    target.shareCourseIfEnrolled_google = Utils.findRequiredViewAsType(source, R.id.shareCourseIfEnrolled_google, "field 'shareCourseIfEnrolled_google'", CheckBox.class);
    target.shareCourseIfComplete_google = Utils.findRequiredViewAsType(source, R.id.shareCourseIfComplete_google, "field 'shareCourseIfComplete_google'", CheckBox.class);
    // Kept in a field only so unbind can remove the click listener. The debouncing listener
    // ignores a tap that quickly follows another.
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
    ManageSocialAccountsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve view fields, so the fragment keeps no views after unbind.
    target.facebook = null;
    target.facebook_text = null;
    target.google_text = null;
    target.google = null;
    target.disableCourseSharing = null;
    target.shareProgressCourseCompletion = null;
    target.shareCourseIfEnrolled = null;
    target.shareCourseIfComplete = null;
    target.disableCourseSharing_google = null;
    target.shareProgressCourseCompletion_google = null;
    target.shareCourseIfEnrolled_google = null;
    target.shareCourseIfComplete_google = null;

    // Detaching the listener ends the back button's hold on the fragment through the anonymous
    // listener.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
