/*
 * Connects a SetDateFragment to its layout. It looks up the time, schedule and cancel buttons and
 * the title, stores them on the fragment, and routes clicks from those three buttons and the back
 * button to showTimePicker, sheduleSession, cancel and back. unbind clears the four fields and the
 * four listeners, and throws if called again.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SetDateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private SetDateFragment target;

  private View view2131362357;

  private View view2131362331;

  private View view2131361891;

  private View view2131361836;

  @UiThread
  public SetDateFragment_ViewBinding(final SetDateFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // really is a Button.
    view = Utils.findRequiredView(source, R.id.setTime, "field 'mSetTime' and method 'showTimePicker'");
    target.mSetTime = Utils.castView(view, R.id.setTime, "field 'mSetTime'", Button.class);
    view2131362357 = view;
    // The debouncing listener ignores repeat taps until the first one is handled, so a double tap
    // opens only one time dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_group_session, "field 'mScheduleSession' and method 'sheduleSession'");
    target.mScheduleSession = Utils.castView(view, R.id.schedule_group_session, "field 'mScheduleSession'", Button.class);
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sheduleSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The title is bound only as a field and gets no click handler.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back button gets a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    view2131361836 = view;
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
    SetDateFragment target = this.target;
    // Guards against a second unbind call, which would otherwise dereference the views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetTime = null;
    target.mScheduleSession = null;
    target.mCancel = null;
    target.mTitle = null;

    // Detaching the listeners drops their references to the fragment.
    view2131362357.setOnClickListener(null);
    view2131362357 = null;
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131361836.setOnClickListener(null);
    view2131361836 = null;
  }
}
