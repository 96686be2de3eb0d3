/*
 * Connects a HomeFragment to its inflated layout. The constructor finds each required view by id
 * and stores it in the fragment's view fields. It also wires the hamburger and search buttons to
 * hamburgerClick and searchClick. unbind clears those fields and detaches both listeners. It may
 * run only once, because the first call nulls target and a second call throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  private HomeFragment target;

  private View hamburgerButton;
  private View searchButton;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails at construction if the layout lacks the id or the view has the wrong type,
    // so the fragment never sees a partly bound screen.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitleText'", TextView.class);
    target.mSubTitleText = Utils.findRequiredViewAsType(source, R.id.home_subtitle, "field 'mSubTitleText'", TextView.class);
    target.mCurrentGoalsText = Utils.findRequiredViewAsType(source, R.id.home_current_goals, "field 'mCurrentGoalsText'", TextView.class);
    target.mCategoriesRecycler = Utils.findRequiredViewAsType(source, R.id.home_main_categories_recycler, "field 'mCategoriesRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'mProgress'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_hamburger_button, "method 'hamburgerClick'");
    // The buttons are not stored on the fragment; they are kept here only so unbind can remove
    // their listeners.
    hamburgerButton = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not post two drawer toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hamburgerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search_button, "method 'searchClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Copying target into a local lets the method clear this.target first, so any repeated call
    // fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mSubTitleText = null;
    target.mCurrentGoalsText = null;
    target.mCategoriesRecycler = null;
    target.mProgress = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding
    // anonymous listeners that point back to the fragment.
    hamburgerButton.setOnClickListener(null);
    hamburgerButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
