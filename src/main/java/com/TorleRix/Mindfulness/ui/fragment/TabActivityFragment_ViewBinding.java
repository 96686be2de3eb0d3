/*
 * Assigns the four views of a TabActivityFragment's layout to its fields when constructed with the
 * layout's root view, and unbind sets them back to null. The constructor is marked for the UI
 * thread, and unbind throws if it is called a second time.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TabActivityFragment_ViewBinding implements Unbinder {
  private TabActivityFragment target;

  @UiThread
  public TabActivityFragment_ViewBinding(TabActivityFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mNoResult'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.tab_activity_switch, "field 'mSwitch'", Switch.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivityFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoResult = null;
    target.mSwitch = null;
    target.mProgress = null;
  }
}
