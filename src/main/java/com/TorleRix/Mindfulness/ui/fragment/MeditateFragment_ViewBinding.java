/*
 * Connects MeditateFragment to its layout through ButterKnife. The constructor finds each required
 * view by id, casts it into the fragment's field and attaches a DebouncingOnClickListener that
 * calls the matching fragment method. unbind undoes all of this, and it may be called only once
 * per binding.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class MeditateFragment_ViewBinding implements Unbinder {
  private MeditateFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; hamburger, search
   * and filter have no field in the fragment.
   */
  private View nosearchClick;
  private View resetsearchClick;
  private View hamburgerClick;
  private View searchClick;
  private View filterClick;

  @UiThread
  public MeditateFragment_ViewBinding(final MeditateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.meditate_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.meditate_description, "field 'mDescription'", TextView.class);
    target.mCoursesRecycler = Utils.findRequiredViewAsType(source, R.id.meditate_courses_recycler, "field 'mCoursesRecycler'", RecyclerView.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.meditate_courses_no_data, "field 'mNoDataText'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    // One lookup serves both the search field and the Nosearch click, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'Nosearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", FrameLayout.class);
    nosearchClick = view;
    // DebouncingOnClickListener holds back rapid repeat clicks, so one tap does not start two
    // navigations or two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Nosearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'resetsearch'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", FrameLayout.class);
    resetsearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetsearch();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.meditate_courses_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.meditate_hamburger_button, "method 'hamburgerClick'");
    hamburgerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hamburgerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.meditate_search_button, "method 'search'");
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.meditate_filter_button, "method 'filter'");
    filterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditateFragment target = this.target;
    // A second unbind call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment stops holding views of a destroyed layout; the
    // fragment code must not touch them after this.
    target.mTitle = null;
    target.mDescription = null;
    target.mCoursesRecycler = null;
    target.mNoDataText = null;
    target.no_data = null;
    target.search = null;
    target.reset = null;
    target.mProgressBar = null;

    // Listeners are removed as well, so the views stop referencing the fragment through the
    // anonymous click classes.
    nosearchClick.setOnClickListener(null);
    nosearchClick = null;
    resetsearchClick.setOnClickListener(null);
    resetsearchClick = null;
    hamburgerClick.setOnClickListener(null);
    hamburgerClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
    filterClick.setOnClickListener(null);
    filterClick = null;
  }
}
