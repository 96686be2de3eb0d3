/*
 * Links FilterCoursesFragment's four container fields to views inside the given root. It also
 * wires the apply, cancel, reset and back buttons to onApplyClick, onBackClick, reset and
 * onClearClick. Each button view is kept in a field, so unbind can remove its listener and drop
 * the reference after nulling the container fields. The listeners are Butterknife
 * DebouncingOnClickListener instances, which ignore a click that closely follows another.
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
import com.TorleRix.Mindfulness.ui.view.SelectableTagContainer;

public class FilterCoursesFragment_ViewBinding implements Unbinder {
  private FilterCoursesFragment target;

  /**
   * These button views are held only so unbind can clear their listeners.
   */
  private View view2131361830;

  private View view2131361893;

  private View view2131362317;

  private View view2131362040;

  @UiThread
  public FilterCoursesFragment_ViewBinding(final FilterCoursesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.filter_tag_group, "field 'tagGroup'", ViewGroup.class);
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.type_container, "field 'typeContainer'", SelectableTagContainer.class);
    target.levelContainer = Utils.findRequiredViewAsType(source, R.id.level_container, "field 'levelContainer'", SelectableTagContainer.class);
    target.lengthContainer = Utils.findRequiredViewAsType(source, R.id.length_container, "field 'lengthContainer'", SelectableTagContainer.class);
    view = Utils.findRequiredView(source, R.id.apply_filter_button, "method 'onApplyClick'");
    view2131361830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onBackClick'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'reset'");
    view2131362317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_back_button, "method 'onClearClick'");
    view2131362040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterCoursesFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagGroup = null;
    target.typeContainer = null;
    target.levelContainer = null;
    target.lengthContainer = null;

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are now
    // null.
    view2131361830.setOnClickListener(null);
    view2131361830 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131362317.setOnClickListener(null);
    view2131362317 = null;
    view2131362040.setOnClickListener(null);
    view2131362040 = null;
  }
}
