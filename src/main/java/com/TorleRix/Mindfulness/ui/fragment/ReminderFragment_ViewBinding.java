/*
 * Connects ReminderFragment to its layout. The constructor finds each view by id in the root,
 * assigns the fragment's fields and attaches click listeners that forward to the fragment's
 * handlers. Unbind undoes both. The morning, afternoon and night options are fields and click
 * targets at the same time. The three number pickers are fields only, and the done and back
 * buttons are click targets only. Construction must come first and unbind may run once, since a
 * second call throws IllegalStateException.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  private View view2131362310;

  private View view2131362308;

  private View view2131362311;

  private View view2131362306;

  private View view2131362304;

  private View view2131362303;

  @UiThread
  public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
    this.target = target;

    View view;
    // Each time-of-day option is looked up once, cast to ViewGroup for the field, and kept as a
    // plain View so its listener can be detached in unbind.
    view = Utils.findRequiredView(source, R.id.reminder_time_morning, "field 'optionMorning' and method 'clickMorning'");
    target.optionMorning = Utils.castView(view, R.id.reminder_time_morning, "field 'optionMorning'", ViewGroup.class);
    view2131362310 = view;
    // The debouncing listener discards a click that follows another too closely, so one tap
    // selects an option once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMorning();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time_afternoon, "field 'optionAfternoon' and method 'clickAfternoon'");
    target.optionAfternoon = Utils.castView(view, R.id.reminder_time_afternoon, "field 'optionAfternoon'", ViewGroup.class);
    view2131362308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAfternoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time_night, "field 'optionNight' and method 'clickNight'");
    target.optionNight = Utils.castView(view, R.id.reminder_time_night, "field 'optionNight'", ViewGroup.class);
    view2131362311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNight();
      }
    });
    // The hour, minute and AM/PM pickers get no click listener here, so unbind only nulls their
    // fields.
    target.picker = Utils.findRequiredViewAsType(source, R.id.reminder_time_picker, "field 'picker'", MaterialNumberPicker.class);
    target.minute_picker = Utils.findRequiredViewAsType(source, R.id.reminder_minute_picker, "field 'minute_picker'", MaterialNumberPicker.class);
    target.am_pm_picker = Utils.findRequiredViewAsType(source, R.id.reminder_am_pm_picker, "field 'am_pm_picker'", MaterialNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.reminder_skip, "field 'mSkip' and method 'skip'");
    // mSkip is declared as a plain View, so the found view is assigned without a cast.
    target.mSkip = view;
    view2131362306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // Done and back have no fragment field, so the stored view exists only to remove its listener
    // during unbind.
    view = Utils.findRequiredView(source, R.id.reminder_done_button, "method 'onDoneClick'");
    view2131362304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_back_button, "method 'onBackButtonClick'");
    view2131362303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderFragment target = this.target;
    // target is set to null before cleanup, so a repeated unbind fails at this check instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionMorning = null;
    target.optionAfternoon = null;
    target.optionNight = null;
    target.picker = null;
    target.minute_picker = null;
    target.am_pm_picker = null;
    target.mSkip = null;

    // Clearing each listener stops the views from keeping the fragment reachable after unbind.
    view2131362310.setOnClickListener(null);
    view2131362310 = null;
    view2131362308.setOnClickListener(null);
    view2131362308 = null;
    view2131362311.setOnClickListener(null);
    view2131362311 = null;
    view2131362306.setOnClickListener(null);
    view2131362306 = null;
    view2131362304.setOnClickListener(null);
    view2131362304 = null;
    view2131362303.setOnClickListener(null);
    view2131362303 = null;
  }
}
