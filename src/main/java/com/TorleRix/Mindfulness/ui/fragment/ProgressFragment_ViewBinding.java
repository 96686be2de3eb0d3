/*
 * Fills the nine view fields of a ProgressFragment from its inflated layout and clears them again
 * on unbind. No listeners are attached, so the constructor only looks views up and unbind only
 * nulls fields. The constructor must run after the layout is inflated, and unbind may be called
 * only once.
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

public class ProgressFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which is how a repeated unbind is detected and rejected.
   */
  private ProgressFragment target;

  @UiThread
  public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field name in the message.
    // Every one of these nine ids must therefore exist, with the stated type, in any layout the
    // fragment inflates.
    target.mNumberCourses = Utils.findRequiredViewAsType(source, R.id.progress_number_courses, "field 'mNumberCourses'", TextView.class);
    target.mNumberModules = Utils.findRequiredViewAsType(source, R.id.progress_number_modules, "field 'mNumberModules'", TextView.class);
    target.mNumberHours = Utils.findRequiredViewAsType(source, R.id.progress_number_hours, "field 'mNumberHours'", TextView.class);
    target.mComplementaryMessage = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'mComplementaryMessage'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mProgress'", ProgressBar.class);
    target.mTextCourses = Utils.findRequiredViewAsType(source, R.id.progress_courses, "field 'mTextCourses'", TextView.class);
    target.mTextModules = Utils.findRequiredViewAsType(source, R.id.progress_modules, "field 'mTextModules'", TextView.class);
    target.mTextHours = Utils.findRequiredViewAsType(source, R.id.progress_hours, "field 'mTextHours'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.progress_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them needs the view
    // bound again first.
    target.mNumberCourses = null;
    target.mNumberModules = null;
    target.mNumberHours = null;
    target.mComplementaryMessage = null;
    target.mProgress = null;
    target.mTextCourses = null;
    target.mTextModules = null;
    target.mTextHours = null;
    target.mRecyclerView = null;
  }
}
