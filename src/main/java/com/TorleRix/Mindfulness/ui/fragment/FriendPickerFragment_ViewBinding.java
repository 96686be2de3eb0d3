/*
 * Binds FriendPickerFragment's recycler view and its done and add-friends controls, and routes
 * clicks on invite_done, add_friends and invite_cancel to done, addFriends and cancel. Each
 * clickable view is kept in a field so that unbind can detach its listener after clearing the
 * fragment's fields. unbind may be called only once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class FriendPickerFragment_ViewBinding implements Unbinder {
    private FriendPickerFragment target;

    private View doneListenerView;
    private View addFriendsListenerView;
    private View cancelListenerView;

    @UiThread
    public FriendPickerFragment_ViewBinding(FriendPickerFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks this id or the view is not a
        // RecyclerView.
        target.mFriendsRecycler = Utils.findRequiredViewAsType(source, R.id.friend_picker_recycler_view, "field 'mFriendsRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.invite_done, "field 'invite_done' and method 'done'");
        target.invite_done = Utils.castView(view, R.id.invite_done, "field 'invite_done'", TextView.class);
        doneListenerView = view;
        // The debouncing listener drops repeated clicks that arrive before clicks are re-enabled
        // on the main thread, so a fast double tap cannot save results twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.done();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_friends, "field 'add_friends' and method 'addFriends'");
        target.add_friends = Utils.castView(view, R.id.add_friends, "field 'add_friends'", AppCompatImageView.class);
        addFriendsListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFriends();
            }
        });
        // invite_cancel has a click handler but no field, so only its listener holder keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.invite_cancel, "method 'cancel'");
        cancelListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendPickerFragment target = this.target;
        // The target is nulled before anything else, so a second call always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFriendsRecycler = null;
        target.invite_done = null;
        target.add_friends = null;
        // Listeners are cleared last, using the views saved at construction, because the
        // fragment's fields are already null at this point.
        doneListenerView.setOnClickListener(null);
        doneListenerView = null;
        addFriendsListenerView.setOnClickListener(null);
        addFriendsListenerView = null;
        cancelListenerView.setOnClickListener(null);
        cancelListenerView = null;
    }
}
