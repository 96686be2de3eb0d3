/*
 * Binds a TabGroupsFragment to its layout. Four views are assigned to the fragment's fields, and
 * the create-group button is also wired to the fragment's createGroupMeditation method through a
 * debouncing click listener. That button is kept here as well so unbind can remove its listener;
 * unbind throws if it is called a second time.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TabGroupsFragment_ViewBinding implements Unbinder {
  private TabGroupsFragment target;

  private View view2131361959;

  @UiThread
  public TabGroupsFragment_ViewBinding(final TabGroupsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.groups_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // A single lookup feeds both the field and the click handler. castView confirms that the view
    // is a Button and fails with the field description otherwise.
    view = Utils.findRequiredView(source, R.id.create_group_meditation, "field 'mCreateGroup' and method 'createGroupMeditation'");
    target.mCreateGroup = Utils.castView(view, R.id.create_group_meditation, "field 'mCreateGroup'", Button.class);
    view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroupMeditation();
      }
    });
    target.mNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mCreateGroup = null;
    target.mNoResult = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbinding.
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
  }
}
