/*
 * Wires the back_button click to target.back() through a debouncing listener and keeps the view so
 * unbind can detach it. unbind may run only once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

/**
 * Binds the back button.
 */
public class GroupCalendarFragment_ViewBinding implements Unbinder {
  private GroupCalendarFragment target;

  private View backButton;

  @UiThread
  public GroupCalendarFragment_ViewBinding(final GroupCalendarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButton = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
