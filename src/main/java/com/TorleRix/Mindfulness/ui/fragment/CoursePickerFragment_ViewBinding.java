/*
 * Connects CoursePickerFragment's course list, no-data text and progress bar to views under the
 * given root. No click listeners are set. unbind clears the three fields, and because target is
 * nulled, a second call throws IllegalStateException.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class CoursePickerFragment_ViewBinding implements Unbinder {
  private CoursePickerFragment target;

  @UiThread
  public CoursePickerFragment_ViewBinding(CoursePickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mCourseRecycler = Utils.findRequiredViewAsType(source, R.id.course_picker_recycler, "field 'mCourseRecycler'", RecyclerView.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.course_picker_no_data, "field 'mNoDataText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.course_picker_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mCourseRecycler = null;
    target.mNoDataText = null;
    target.mProgressBar = null;
  }
}
