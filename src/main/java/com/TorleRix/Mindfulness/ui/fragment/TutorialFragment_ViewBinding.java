/*
 * Fills TutorialFragment's image and explanation views from the layout and clears them on unbind,
 * which throws if called twice. The image view is required and fails binding when absent; the text
 * view is optional and stays null if the layout lacks it.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  @UiThread
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.tutorial_img, "field 'mImage'", ImageView.class);
    target.mExplanation = Utils.findOptionalViewAsType(source, R.id.tutorial_text, "field 'mExplanation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mExplanation = null;
  }
}
