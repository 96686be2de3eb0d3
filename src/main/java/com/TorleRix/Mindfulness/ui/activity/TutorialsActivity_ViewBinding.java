/*
 * Binds a TutorialsActivity's view pager, tab dots and two text views to its fields by resource
 * id, and sends clicks on the two text views to its onContinue and onSignIn methods. The
 * constructor does every lookup at once and fails if any view is missing. unbind undoes every
 * field and listener, and it may run only once.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TutorialsActivity_ViewBinding implements Unbinder {
  private TutorialsActivity target;

  private View continueView;
  private View signInView;

  @UiThread
  public TutorialsActivity_ViewBinding(final TutorialsActivity activity) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's layout
    // is found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TutorialsActivity_ViewBinding(final TutorialsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text only names
    // the field in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_viewpager, "field 'mViewPager'",
            ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tutorial_tab_dots, "field 'mTabLayout'",
            TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tutorials_continue, "field 'mContinue' and method 'onContinue'");
    target.mContinue = Utils.castView(view, R.id.tutorials_continue, "field 'mContinue'", TextView.class);
    // Kept here so unbind can detach the listener after the target's field has been cleared.
    continueView = view;
    // The debouncing listener ignores a burst of repeated clicks, so a rapid double tap does not
    // run onContinue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_have_account, "field 'sigin' and method 'onSignIn'");
    target.sigin = Utils.castView(view, R.id.register_have_account, "field 'sigin'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialsActivity target = this.target;
    // A second call finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mContinue = null;
    target.sigin = null;

    // The listeners capture the target, so clearing them stops the views from keeping the activity
    // reachable.
    continueView.setOnClickListener(null);
    continueView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
