/*
 * Connects the views of a community message row to its CommunityMessageAdapter view holder and
 * attaches click handlers. Six views are looked up and stored in the holder's fields. The like and
 * share views also get debouncing click listeners that forward to the holder's onButtonsClick.
 * Those two views are kept in fields so unbind can detach their listeners. When the adapter binds
 * a row, it sets its own click listeners on the same like and share views, which replaces these
 * ones from then on.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityMessageAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View likeView;

  private View shareView;

  @UiThread
  public CommunityMessageAdapter$ViewHolder_ViewBinding(final CommunityMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mImage'", CircleImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mMessage'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'mTime'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.user_like, "field 'mBtnLike' and method 'onButtonsClick'");
    target.mBtnLike = Utils.castView(view, R.id.user_like, "field 'mBtnLike'", ImageView.class);
    likeView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and passes the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_share, "field 'mBtnShare' and method 'onButtonsClick'");
    target.mBtnShare = Utils.castView(view, R.id.user_share, "field 'mBtnShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonsClick(clicked);
      }
    });
    target.course_fb = Utils.findRequiredViewAsType(source, R.id.course_fb, "field 'course_fb'", ImageView.class);
    target.course_google = Utils.findRequiredViewAsType(source, R.id.course_google, "field 'course_google'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMessageAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check and throws, because the reference was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mMessage = null;
    target.mTime = null;
    target.mBtnLike = null;
    target.mBtnShare = null;
    target.course_fb = null;
    target.course_google = null;

    // The listeners are detached before the view references are dropped, so the views stop calling
    // back into the holder.
    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
