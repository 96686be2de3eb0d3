/*
 * Connects CommunityFragment's list and empty-text fields to views found under the given root, and
 * sends back-button clicks to its back() method. unbind reverses this by clearing both fields and
 * the click listener. Because target is nulled, a second unbind call throws IllegalStateException.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131361836;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.no_result = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'no_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    view2131361836 = view;
    // The debouncing listener lets rapid repeated taps call back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.no_result = null;

    view2131361836.setOnClickListener(null);
    view2131361836 = null;
  }
}
