/*
 * Attaches TermsConditionFragment's webview, close label and progress bar from the layout, wiring
 * close to a debounced click listener that calls close(). unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TermsConditionFragment_ViewBinding implements Unbinder {
  private TermsConditionFragment target;

  /**
   * Kept so unbind can remove the close listener.
   */
  private View view2131361909;

  @UiThread
  public TermsConditionFragment_ViewBinding(final TermsConditionFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the view id is missing or the view has
    // the wrong type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    view2131361909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.close = null;
    target.progressBar = null;

    view2131361909.setOnClickListener(null);
    view2131361909 = null;
  }
}
