/*
 * Connects a goal row to its holder: the constructor finds the title text view and the clickable
 * goal group by id, and unbind clears both fields and the held target.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class GoalsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoalsAdapter.ViewHolder target;

  @UiThread
  public GoalsAdapter$ViewHolder_ViewBinding(GoalsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.goal_title, "field 'title'", TextView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.goal_group, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewGroup = null;
  }
}
