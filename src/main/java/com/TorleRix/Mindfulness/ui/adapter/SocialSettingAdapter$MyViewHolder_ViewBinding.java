/*
 * Connects the three views of the add-friends row holder to views found by id in the row, and
 * nulls them on unbind, which may run only once.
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

public class SocialSettingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SocialSettingAdapter.MyViewHolder target;

  @UiThread
  public SocialSettingAdapter$MyViewHolder_ViewBinding(SocialSettingAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view raises an exception whose message names the field.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before the fields makes a repeated unbind throw "Bindings already
    // cleared" instead of doing nothing.
    SocialSettingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTitle = null;
    target.mIcon = null;
  }
}
