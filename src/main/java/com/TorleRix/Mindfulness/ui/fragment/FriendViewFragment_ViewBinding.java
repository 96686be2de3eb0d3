/*
 * Binds FriendViewFragment's recycler view, avatar and text views, and routes clicks on
 * friend_invite and back_button to inviteFriend and backPress. The constructor resolves each
 * required view by id and assigns it to the fragment. It keeps the two clickable views so that
 * unbind can remove their listeners once the fragment's fields are cleared. unbind must follow
 * construction and may run once.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class FriendViewFragment_ViewBinding implements Unbinder {
    private FriendViewFragment target;

    private View inviteFriendListenerView;
    private View backPressListenerView;

    @UiThread
    public FriendViewFragment_ViewBinding(FriendViewFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view has a
        // different type. The quoted field name appears in that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.friend_image, "field 'mImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mName'", TextView.class);
        target.mDescrirtion = Utils.findRequiredViewAsType(source, R.id.friend_description, "field 'mDescrirtion'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.friend_progreess, "field 'mProgress'", TextView.class);
        target.mMeditationHistory = Utils.findRequiredViewAsType(source, R.id.user_meditation_history, "field 'mMeditationHistory'", TextView.class);
        target.mUpdates = Utils.findRequiredViewAsType(source, R.id.updates, "field 'mUpdates'", TextView.class);
        View view;
        // friend_invite is bound only as a click source. The fragment holds no field for it, so
        // the view is kept only in inviteFriendListenerView.
        view = Utils.findRequiredView(source, R.id.friend_invite, "method 'inviteFriend'");
        inviteFriendListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'backPress'");
        backPressListenerView = view;
        // Debouncing drops repeated taps that arrive before clicks are re-enabled on the main
        // thread, so onBackPressed is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendViewFragment target = this.target;
        // A second unbind throws here, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mImage = null;
        target.mName = null;
        target.mDescrirtion = null;
        target.mProgress = null;
        target.mMeditationHistory = null;
        target.mUpdates = null;
        // The listeners were created with a reference to the fragment, so they are detached from
        // the saved views before those references are dropped.
        inviteFriendListenerView.setOnClickListener(null);
        inviteFriendListenerView = null;
        backPressListenerView.setOnClickListener(null);
        backPressListenerView = null;
    }
}
