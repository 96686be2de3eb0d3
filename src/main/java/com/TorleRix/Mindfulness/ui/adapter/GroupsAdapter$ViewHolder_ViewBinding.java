/*
 * Connects a group row to its holder: the constructor looks up the name and member count text
 * views and the row's LinearLayout by id and stores them in the holder, and unbind sets those
 * fields and the target back to null.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class GroupsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.ViewHolder target;

  @UiThread
  public GroupsAdapter$ViewHolder_ViewBinding(GroupsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mName'", TextView.class);
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.group_members_count, "field 'mMemberCount'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsAdapter.ViewHolder target = this.target;
    // The first unbind clears the target, so a repeated call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mMemberCount = null;
    target.mLayout = null;
  }
}
