/*
 * Butter Knife view binding for NotificationCourseFragment. The constructor finds each view in the
 * inflated layout, assigns it to the fragment's field and attaches debounced click listeners to
 * the unlock banner and the back button. unbind reverses this: it clears the fields and listeners
 * and can run only once per binding.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class NotificationCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses the null value to detect a second
   * call.
   */
  private NotificationCourseFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View unlockView;
  private View backView;

  @UiThread
  public NotificationCourseFragment_ViewBinding(final NotificationCourseFragment target, View source) {
    this.target = target;

    // A view missing from the layout makes these lookups throw, and the quoted description names
    // the field in that error.
    target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.meditate_course_toolbar, "field 'mToolbarGroup'", ViewGroup.class);
    View view;
    // The unlock view serves both as the mUnlock field and as the onUnlockClick trigger, hence the
    // combined description.
    view = Utils.findRequiredView(source, R.id.meditate_course_unlock, "field 'mUnlock' and method 'onUnlockClick'");
    target.mUnlock = Utils.castView(view, R.id.meditate_course_unlock, "field 'mUnlock'", ViewGroup.class);
    unlockView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // cannot navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockClick();
      }
    });
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.meditate_course_background, "field 'mBackgroundImage'", ImageView.class);
    target.mGradientOverlay = Utils.findRequiredViewAsType(source, R.id.meditate_course_overlay, "field 'mGradientOverlay'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.meditate_course_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.meditate_course_description, "field 'mDescriptionText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.meditate_course_duration, "field 'mDurationText'", TextView.class);
    target.mModulesRecycler = Utils.findRequiredViewAsType(source, R.id.meditate_course_modules_recycler, "field 'mModulesRecycler'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.meditate_course_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.meditate_course_modules_no_data, "field 'mNoDataText'", TextView.class);
    // The back view is bound only to a click method and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.meditate_course_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCourseFragment target = this.target;
    // A second unbind fails here, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarGroup = null;
    target.mUnlock = null;
    target.mBackgroundImage = null;
    target.mGradientOverlay = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mDurationText = null;
    target.mModulesRecycler = null;
    target.mProgressBar = null;
    target.mNoDataText = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after it is
    // unbound.
    unlockView.setOnClickListener(null);
    unlockView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
