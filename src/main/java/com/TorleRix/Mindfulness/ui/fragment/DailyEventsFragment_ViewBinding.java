/*
 * Links DailyEventsFragment's eventsRecycler field to the view with id events_recycler inside the
 * given root, and clears that field again on unbind.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class DailyEventsFragment_ViewBinding implements Unbinder {
  private DailyEventsFragment target;

  @UiThread
  public DailyEventsFragment_ViewBinding(DailyEventsFragment target, View source) {
    this.target = target;

    target.eventsRecycler = Utils.findRequiredViewAsType(source, R.id.events_recycler, "field 'eventsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyEventsFragment target = this.target;
    // unbind works only once: it sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsRecycler = null;
  }
}
