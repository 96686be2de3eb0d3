/*
 * Lets the user pick friends from a list and return the picks through the navigation listener's
 * saved results. When the view is created, the fragment hides its action controls, posts a
 * FetchUserFriendsEvent.OnStart request on MainThreadBus and restores any users passed in its
 * arguments. The OnDone handler builds an InvitesAdapter that shares the selectedUsers list and
 * toggles membership on each tap. The OnError handler keeps the controls hidden. Tapping done
 * saves a non-empty selection and goes back.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UserPickedEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserFriendsEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.InvitesAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerFragment extends BaseFragment {

    /**
     * The same key is used by getBundle, parseBundle, onViewCreated and saveResult, so the
     * incoming and outgoing bundles share one format.
     */
    public static final String KEY_SELECTED_USERS = "selected_users";

    @BindView(R.id.friend_picker_recycler_view)
    RecyclerView mFriendsRecycler;
    @BindView(R.id.invite_done)
    TextView invite_done;
    @BindView(R.id.add_friends)
    AppCompatImageView add_friends;

    private InvitesAdapter mAdapter;
    /**
     * Always holds an ArrayList: it is initialised as one and only ever replaced by a new
     * ArrayList. saveResult relies on this for its cast.
     */
    private List<User> selectedUsers = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_picker;
    }


    public static Bundle getBundle(ArrayList<User> currentSelectedUsers) {
        Bundle result = new Bundle();
        result.putParcelableArrayList(KEY_SELECTED_USERS, currentSelectedUsers);
        return result;
    }

    /**
     * Bundle.getParcelableArrayList returns null when the key is missing, so callers receive null
     * rather than an empty list.
     */
    public static List<User> parseBundle(Bundle bundle) {
        return bundle.getParcelableArrayList(KEY_SELECTED_USERS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The done and add buttons stay hidden until the friend list arrives, so done cannot run
        // before an adapter exists.
        invite_done.setVisibility(View.GONE);
        add_friends.setVisibility(View.GONE);
        // Requires a current user. getObjectId is called on whatever UserManager.getCurrentUser
        // returns.
        MainThreadBus.getInstance().post(
                new FetchUserFriendsEvent.OnStart(UserManager.getCurrentUser().getObjectId()));

        showProgress();

        if (getArguments() != null) {
            ArrayList<User> preSelectedUsers = getArguments().getParcelableArrayList(KEY_SELECTED_USERS);
            // The passed list is copied, so toggling selections never changes the list held in the
            // caller's bundle.
            selectedUsers = preSelectedUsers == null ? new ArrayList<>() : new ArrayList<>(preSelectedUsers);
        }
    }

    @Subscribe
    public void onFriendsFetchedSuccess(FetchUserFriendsEvent.OnDone action) {
        invite_done.setVisibility(View.VISIBLE);
        add_friends.setVisibility(View.VISIBLE);
        // The adapter receives the live selectedUsers list, so each toggle below is visible to it
        // after notifyDataSetChanged. Selection is matched by object id, not by object identity.
        mAdapter = new InvitesAdapter(action.getData(), selectedUsers, user -> {
            if (isSelectedUser(user)) {
                // Removal uses the stored instance found by id, because the tapped User may be a
                // different object with the same id.
                selectedUsers.remove(findItem(user, selectedUsers));
            } else {
                selectedUsers.add(user);
            }
            mAdapter.notifyDataSetChanged();
            // UserPickedEvent is posted for both adding and removing a user.
            MainThreadBus.getInstance().post(new UserPickedEvent(user));
        });
        mFriendsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mFriendsRecycler.setAdapter(mAdapter);

        hideProgress();
    }

    /**
     * Scans the whole list and keeps the last element whose object id equals the item's. It
     * returns null when nothing matches.
     */
    private User findItem(User item, List<User> collection) {
        User result = null;
        for (User nextItem : collection) {
            if (item.getObjectId().equals(nextItem.getObjectId())) {
                result = nextItem;
            }
        }

        return result;
    }

    /**
     * Returns true when any selected user has the same object id. The loop does not stop early,
     * but the result is the same.
     */
    private boolean isSelectedUser(User user) {
        boolean result = false;
        for (User nextUser : selectedUsers) {
            if (nextUser.getObjectId().equals(user.getObjectId())) {
                result = true;
            }
        }
        return result;
    }

    @Subscribe
    public void onFriendsFetchedError(FetchUserFriendsEvent.OnError action) {
        hideProgress();
        // The error event's data is shown to the user as the toast text.
        showToast(action.getData());
        invite_done.setVisibility(View.GONE);
        add_friends.setVisibility(View.GONE);
    }

    @OnClick(R.id.invite_cancel)
    void cancel() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.invite_done)
    void done() {
        // An empty selection leaves the screen open with an error toast and saves nothing.
        if (selectedUsers.size() == 0) {
            showToast(R.string.friend_selection_error2);
        } else {
            saveResult(selectedUsers);

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    private void saveResult(List<User> users) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SELECTED_USERS, (ArrayList<User>) users);
        navigationListener.saveFragmentResults(bundle);
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isToolbarVisible = true;

        return uiState;
    }

    /**
     * Opens the add-friends screen. The current selection is not saved before leaving.
     */
    @OnClick(R.id.add_friends)
    void addFriends() {
        navigationListener.navigateToFragment(NavigationHelper.ADD_FRIENDS);
    }
}
