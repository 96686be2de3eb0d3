/*
 * Connects an invite row to its holder: the constructor finds the row layout, letter, name, avatar
 * and check views by id in the inflated row and stores them in the holder's fields. Unbind nulls
 * those five fields and the target so the holder drops its view references.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class InvitesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitesAdapter.ViewHolder target;

  @UiThread
  public InvitesAdapter$ViewHolder_ViewBinding(InvitesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'mLetter'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mIcon'", ImageView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitesAdapter.ViewHolder target = this.target;
    // Unbind works once; after it the target is null and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mLetter = null;
    target.mTitle = null;
    target.mIcon = null;
    target.mCheck = null;
  }
}
