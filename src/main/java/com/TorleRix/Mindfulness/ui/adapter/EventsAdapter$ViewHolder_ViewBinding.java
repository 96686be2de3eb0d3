/*
 * Attaches the session row's time and name texts, point and box images, extra-users text and three
 * photo slots to an EventsAdapter.ViewHolder. unbind clears all of these fields and may run only
 * once.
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

public class EventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.ViewHolder target;

  @UiThread
  public EventsAdapter$ViewHolder_ViewBinding(EventsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view must be present in the source row with the declared type; otherwise the lookup
    // throws an exception naming the field.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.group_session_time_text, "field 'timeText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.group_session_name_text, "field 'titleText'", TextView.class);
    target.pointImage = Utils.findRequiredViewAsType(source, R.id.group_session_point, "field 'pointImage'", ImageView.class);
    target.upperBoxImage = Utils.findRequiredViewAsType(source, R.id.group_session_upper_box, "field 'upperBoxImage'", ImageView.class);
    target.bottomBoxImage = Utils.findRequiredViewAsType(source, R.id.group_session_bottom_box, "field 'bottomBoxImage'", ImageView.class);
    target.moreUsersText = Utils.findRequiredViewAsType(source, R.id.group_session_photo_more_text, "field 'moreUsersText'", TextView.class);
    // The photo list keeps the order first, second, third. EventsAdapter.initUsersPhotos relies on
    // this order, treating the last entry as the slot that may show a count of extra users.
    target.usersPhotosList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.group_session_photo_first, "field 'usersPhotosList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.group_session_photo_second, "field 'usersPhotosList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.group_session_photo_third, "field 'usersPhotosList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.titleText = null;
    target.pointImage = null;
    target.upperBoxImage = null;
    target.bottomBoxImage = null;
    target.moreUsersText = null;
    target.usersPhotosList = null;
  }
}
