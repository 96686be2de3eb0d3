/*
 * Binds GoalsFragment's recycler, proceed button and sign-in text by ID and routes clicks on the
 * last two to onProceedClick and onSignIn through debouncing listeners. The constructor must run
 * before the fragment reads those fields. unbind nulls them and detaches both listeners, and it
 * works once only, because a repeat call finds target cleared and throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class GoalsFragment_ViewBinding implements Unbinder {
  private GoalsFragment target;

  /**
   * Both click views are held so that unbind can detach their listeners.
   */
  private View proceedButtonView;

  private View signInView;

  @UiThread
  public GoalsFragment_ViewBinding(GoalsFragment target, View source) {
    this.target = target;

    // A missing ID or a wrong view type makes the lookup throw with the field name in its message.
    target.goalsRecycler = Utils.findRequiredViewAsType(source, R.id.goals_recycler, "field 'goalsRecycler'", RecyclerView.class);
    View view;
    // The proceed view is looked up once, then cast for the field and reused as the click target.
    view = Utils.findRequiredView(source, R.id.goals_proceed_button, "field 'proceedButton' and method 'onProceedClick'");
    target.proceedButton = Utils.castView(view, R.id.goals_proceed_button, "field 'proceedButton'", Button.class);
    proceedButtonView = view;
    // Debouncing keeps a rapid double tap from running onProceedClick twice, which could post the
    // same update or login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_have_account, "field 'sigin' and method 'onSignIn'");
    target.sigin = Utils.castView(view, R.id.register_have_account, "field 'sigin'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalsFragment target = this.target;
    // A cleared target means bindings were already released, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalsRecycler = null;
    target.proceedButton = null;
    target.sigin = null;

    // Detaching the listeners breaks the path from the views back to the fragment through the
    // anonymous classes.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
