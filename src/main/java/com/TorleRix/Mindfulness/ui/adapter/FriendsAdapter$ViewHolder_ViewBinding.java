/*
 * Wires a friends list row to its holder: the constructor looks up the row's layout, letter, title
 * and image views in the inflated row by id and stores them in the holder's fields, and unbind
 * later nulls those fields so the holder no longer references the views.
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

public class FriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.ViewHolder target;

  @UiThread
  public FriendsAdapter$ViewHolder_ViewBinding(FriendsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'mLetter'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsAdapter.ViewHolder target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mLetter = null;
    target.mTitle = null;
    target.mIcon = null;
  }
}
