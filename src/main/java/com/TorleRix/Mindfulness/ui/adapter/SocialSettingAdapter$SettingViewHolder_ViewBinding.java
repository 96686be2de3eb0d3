/*
 * Finds the text view and check box of a social setting row by id, assigns them to the holder, and
 * releases them on unbind.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class SocialSettingAdapter$SettingViewHolder_ViewBinding implements Unbinder {
  private SocialSettingAdapter.SettingViewHolder target;

  @UiThread
  public SocialSettingAdapter$SettingViewHolder_ViewBinding(SocialSettingAdapter.SettingViewHolder target,
      View source) {
    this.target = target;

    // The lookup is scoped to this row's source view, so the id only has to be unique within the
    // row layout.
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTitle1'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes any second unbind call throw.
    SocialSettingAdapter.SettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle1 = null;
    target.check = null;
  }
}
