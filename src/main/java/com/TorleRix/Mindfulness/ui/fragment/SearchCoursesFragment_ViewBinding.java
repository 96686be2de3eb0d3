/*
 * Wires a SearchCoursesFragment to its inflated layout. The constructor looks up the course-name
 * input and four buttons inside the source view and stores the input on the fragment. It routes
 * each button's clicks to one fragment method: search, reset, onClearClick or onBackPressed.
 * unbind undoes all of it and may be called only once per binding.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SearchCoursesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  private SearchCoursesFragment target;

  /**
   * Each button is kept here only so unbind can detach its click listener later.
   */
  private View view2131362341;

  private View view2131362318;

  private View view2131362343;

  private View view2131362342;

  @UiThread
  public SearchCoursesFragment_ViewBinding(final SearchCoursesFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout or the view is not an EditText; the
    // quoted text names the member in that error.
    target.mCourseNameInput = Utils.findRequiredViewAsType(source, R.id.search_course_name, "field 'mCourseNameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_button, "method 'search'");
    view2131362341 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap calls search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'reset'");
    view2131362318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_button, "method 'onClearClick'");
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "method 'onBackPressed'");
    view2131362342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment target = this.target;
    // A second unbind call throws instead of failing on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails on the check above.
    this.target = null;

    target.mCourseNameInput = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the fragment
    // is no longer held by the view.
    view2131362341.setOnClickListener(null);
    view2131362341 = null;
    view2131362318.setOnClickListener(null);
    view2131362318 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
    view2131362342.setOnClickListener(null);
    view2131362342 = null;
  }
}
