/*
 * Wires the settings row holder's four view fields to views found by id in the row layout, and
 * clears them again on unbind, so the holder's views are set only between construction and unbind.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class SettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingsAdapter.ViewHolder target;

  @UiThread
  public SettingsAdapter$ViewHolder_ViewBinding(SettingsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view found there has another type.
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.settings_arrow, "field 'mArrow'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'mLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.settings_name, "field 'mTitle'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'mSwitch'", ShSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling the target before the fields makes a second unbind call throw instead of
    // silently doing nothing.
    SettingsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mLayout = null;
    target.mTitle = null;
    target.mSwitch = null;
  }
}
