/*
 * Binds a TabFavouriteFragment to its layout. Four views go into the fragment's fields, and the
 * share button is both stored as a field and wired to the fragment's share method through a
 * debouncing click listener. That button is also kept here so unbind can detach its listener;
 * unbind throws if it is called twice.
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

public class TabFavouriteFragment_ViewBinding implements Unbinder {
  private TabFavouriteFragment target;

  private View view2131362421;

  @UiThread
  public TabFavouriteFragment_ViewBinding(final TabFavouriteFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_favourite_list, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a Button and fails with the field description if it is not.
    view = Utils.findRequiredView(source, R.id.tab_favourite_share, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.tab_favourite_share, "field 'mShare'", Button.class);
    view2131362421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.mNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mNoResult'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mShare = null;
    target.mNoResult = null;
    target.mProgressBar = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbinding.
    view2131362421.setOnClickListener(null);
    view2131362421 = null;
  }
}
