/*
 * Connects the three views of an AddFriendsAdapter row to its view holder, and later disconnects
 * them. The constructor looks up each view by id inside the row view and stores it in the holder's
 * fields. unbind first drops its own reference to the holder and then nulls those fields, so a
 * second call throws.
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

public class AddFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddFriendsAdapter.ViewHolder target;

  @UiThread
  public AddFriendsAdapter$ViewHolder_ViewBinding(AddFriendsAdapter.ViewHolder target, View view) {
    this.target = target;

    // If a required id is missing or the view has another type, the lookup throws, and the quoted
    // field name appears in the message.
    target.mLayout = Utils.findRequiredViewAsType(view, R.id.add_layout, "field 'mLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.text, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields, so the holder is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTitle = null;
    target.mIcon = null;
  }
}
