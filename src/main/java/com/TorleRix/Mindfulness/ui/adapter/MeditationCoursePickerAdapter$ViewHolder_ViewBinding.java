/*
 * Connects a MeditationCoursePickerAdapter.ViewHolder to the views of one course row through
 * ButterKnife's Unbinder contract. The constructor fills ten holder fields from child views found
 * by resource id, and unbind() clears them once and detaches the holder.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class MeditationCoursePickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind(), which is how repeated calls are
   * detected.
   */
  private MeditationCoursePickerAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each required lookup fails if source lacks the id, and the typed
   * lookups cast to ImageView or TextView. The progress label, lock and new icon are kept as plain
   * Views.
   */
  @UiThread
  public MeditationCoursePickerAdapter$ViewHolder_ViewBinding(MeditationCoursePickerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.meditation_course_image, "field 'mBackgroundImage'", ImageView.class);
    target.mGradientOverlay = Utils.findRequiredViewAsType(source, R.id.meditation_course_image_overlay, "field 'mGradientOverlay'", ImageView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.meditation_course_progress_text, "field 'mProgressText'", TextView.class);
    target.mProgressLabel = Utils.findRequiredView(source, R.id.meditation_course_progress_label, "field 'mProgressLabel'");
    target.mFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.meditation_course_favorite, "field 'mFavoriteIcon'", ImageView.class);
    target.mLockedIcon = Utils.findRequiredView(source, R.id.meditation_course_locked, "field 'mLockedIcon'");
    target.mNewIcon = Utils.findRequiredView(source, R.id.meditation_course_new, "field 'mNewIcon'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.meditation_course_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.meditation_course_description, "field 'mDescription'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.meditation_course_duration, "field 'mDurationText'", TextView.class);
  }

  /**
   * Nulls this.target before clearing fields, so a second call throws IllegalStateException
   * instead of silently clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeditationCoursePickerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImage = null;
    target.mGradientOverlay = null;
    target.mProgressText = null;
    target.mProgressLabel = null;
    target.mFavoriteIcon = null;
    target.mLockedIcon = null;
    target.mNewIcon = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mDurationText = null;
  }
}
