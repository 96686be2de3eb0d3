/*
 * Connects a ShareWithFriendsFragment to its inflated view. The constructor fills the recycler
 * view field and puts a debounced click listener on the add_friends view that calls the fragment's
 * onBackPressed. It also loads the share titles and the icon typed array from resources. unbind
 * undoes the view wiring and may run only once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ShareWithFriendsFragment_ViewBinding implements Unbinder {
  private ShareWithFriendsFragment target;

  private View view2131361821;

  @UiThread
  public ShareWithFriendsFragment_ViewBinding(final ShareWithFriendsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_friends_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_friends, "method 'onBackPressed'");
    view2131361821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inviteTitles = res.getStringArray(R.array.shares);
    // The typed array is handed over still open; the fragment recycles it after copying out the
    // icon resource ids.
    target.inviteIcons = res.obtainTypedArray(R.array.invites_icons);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWithFriendsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references and the listener are cleared; the string array and typed array stay on
    // the fragment.
    target.mRecyclerView = null;

    view2131361821.setOnClickListener(null);
    view2131361821 = null;
  }
}
