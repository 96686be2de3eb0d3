/*
 * Attaches the invited-friend row's name text, round avatar and status icon to the fields of an
 * EventInvitedFriendsAdapter.ViewHolder, and detaches them again in unbind.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class EventInvitedFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventInvitedFriendsAdapter.ViewHolder target;

  @UiThread
  public EventInvitedFriendsAdapter$ViewHolder_ViewBinding(EventInvitedFriendsAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can clear the same holder; once unbind has run it is null, which marks
    // the bindings as cleared.
    this.target = target;

    // Each lookup throws an exception naming the field if the row view has no view with that id or
    // the view has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mImage'", CircleImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.check, "field 'mStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInvitedFriendsAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mImage = null;
    target.mStatus = null;
  }
}
