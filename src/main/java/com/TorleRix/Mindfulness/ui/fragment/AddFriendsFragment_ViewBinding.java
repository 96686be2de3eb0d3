/*
 * Wires an AddFriendsFragment to its layout. It looks up the recycler view and the add_friends
 * view, whose clicks call onBackPressed, and loads the invite title strings and the icon
 * TypedArray from resources. unbind clears the view field and the listener.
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

public class AddFriendsFragment_ViewBinding implements Unbinder {
    private AddFriendsFragment target;

    private View view2131361821;

    @UiThread
    public AddFriendsFragment_ViewBinding(final AddFriendsFragment target, View source) {
        this.target = target;

        View view;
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
        target.inviteTitles = res.getStringArray(R.array.invites);
        // The fragment reads and recycles this TypedArray in onViewCreated, so it must be assigned
        // here, before that runs.
        target.inviteIcons = res.obtainTypedArray(R.array.invites_icons);
    }

    @Override
    @CallSuper public void unbind() {
        AddFriendsFragment target = this.target;
        // The first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // inviteTitles and inviteIcons stay set; only the view reference is released.
        target.mRecyclerView = null;

        view2131361821.setOnClickListener(null);
        view2131361821 = null;
    }
}
