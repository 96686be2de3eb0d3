/*
 * Attaches the participant row's swipe layout, main layout, avatar, name text and state text to an
 * EventParticipantsAdapter.ViewHolder. It also routes clicks on the main layout to the holder's
 * onItemClick and clicks on the cancel button to its onCancelClick. unbind clears the holder's
 * fields and removes both click listeners, and it may run only once.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class EventParticipantsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventParticipantsAdapter.ViewHolder target;

  /**
   * The main layout view that received the onItemClick listener, kept so that unbind can remove
   * the listener.
   */
  private View view2131362020;

  /**
   * The cancel button view that received the onCancelClick listener, kept for the same reason.
   */
  private View view2131362018;

  @UiThread
  public EventParticipantsAdapter$ViewHolder_ViewBinding(final EventParticipantsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.event_participant_swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
    // One lookup serves both the mMainLayout field and its click handler, so the description names
    // both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.event_participant_layout, "field 'mMainLayout' and method 'onItemClick'");
    target.mMainLayout = Utils.castView(view, R.id.event_participant_layout, "field 'mMainLayout'", LinearLayout.class);
    view2131362020 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // quick double tap does not reach the holder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.event_participant_image, "field 'mUserImage'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.event_participant_name, "field 'mUserName'", TextView.class);
    target.mParticipantState = Utils.findRequiredViewAsType(source, R.id.event_participant_state, "field 'mParticipantState'", TextView.class);
    // The cancel button has no field on the holder; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.event_participant_cancel_button, "method 'onCancelClick'");
    view2131362018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventParticipantsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mMainLayout = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mParticipantState = null;

    // The listeners are removed before the references are dropped, so the views can no longer call
    // into the unbound holder.
    view2131362020.setOnClickListener(null);
    view2131362020 = null;
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
  }
}
