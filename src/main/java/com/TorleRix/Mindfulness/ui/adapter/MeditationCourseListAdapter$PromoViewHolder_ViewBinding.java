/*
 * Connects a PromoViewHolder to its container view through ButterKnife's Unbinder contract: the
 * constructor finds R.id.layout under source as a ViewGroup, and unbind() releases it.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class MeditationCourseListAdapter$PromoViewHolder_ViewBinding implements Unbinder {
  private MeditationCourseListAdapter.PromoViewHolder target;

  @UiThread
  public MeditationCourseListAdapter$PromoViewHolder_ViewBinding(MeditationCourseListAdapter.PromoViewHolder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ViewGroup.class);
  }

  /**
   * Only the first call clears mLayout; later calls find target null and throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeditationCourseListAdapter.PromoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
