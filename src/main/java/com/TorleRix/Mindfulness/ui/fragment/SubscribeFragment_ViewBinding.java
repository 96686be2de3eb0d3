/*
 * Binds a SubscribeFragment to its inflated layout. The constructor puts two views into the
 * fragment's fields and wires five clickable views to the fragment's close, close2, unsubscribe,
 * monthSubscribe and yearSubscribe methods. Each clickable view is also kept in a field here so
 * that unbind can detach its listener later. unbind works once; a second call throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four view fields below.
   */
  private View view2131362415;

  private View view2131362416;

  private View view2131362475;

  private View view2131362129;

  private View view2131362131;

  @UiThread
  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method if the id is
    // missing or the view has another type, so binding fails at once when a layout edit drops one.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subscribe_close, "method 'close'");
    view2131362415 = view;
    // The debouncing listener ignores clicks that arrive before its reset is posted back on the
    // main thread, so a fast double tap calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_close2, "method 'close2'");
    view2131362416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close2();
      }
    });
    view = Utils.findRequiredView(source, R.id.unsubscribe, "method 'unsubscribe'");
    view2131362475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unsubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_month_subscribe, "method 'monthSubscribe'");
    view2131362129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_year_subscribe, "method 'yearSubscribe'");
    view2131362131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.msg = null;

    // Detaching each listener and dropping the view stops the layout from keeping the fragment
    // reachable through these anonymous listeners.
    view2131362415.setOnClickListener(null);
    view2131362415 = null;
    view2131362416.setOnClickListener(null);
    view2131362416 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
    view2131362129.setOnClickListener(null);
    view2131362129 = null;
    view2131362131.setOnClickListener(null);
    view2131362131 = null;
  }
}
