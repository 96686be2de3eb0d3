/*
 * Shows a friend's profile and list of completed modules, and lets a logged-in user invite that
 * friend to a group event. On view creation, the User in the arguments fills the header and
 * triggers a FetchFriendHistoryActivityEvent.OnStart request on MainThreadBus. The OnDone handler
 * turns the returned history into parallel lists of labels and relative dates for a
 * CoursesAdapter. The user field set during view creation is later passed to the invite screen.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.FetchFriendHistoryActivityEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.FetchFriendHistoryModel;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.CoursesAdapter;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.TorleRix.Mindfulness.utils.converter.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FriendViewFragment extends BaseFragment {
    /**
     * Key shared by getBundle and onViewCreated for the parcelled User.
     */
    private static final String USER = "user";
    @BindView(R.id.friend_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.friend_image)
    ImageView mImage;
    @BindView(R.id.friend_name)
    TextView mName;
    @BindView(R.id.friend_description)
    TextView mDescrirtion;
    @BindView(R.id.friend_progreess)
    TextView mProgress;
    @BindView(R.id.user_meditation_history)
    TextView mMeditationHistory;
    @BindView(R.id.updates)
    TextView mUpdates;

    private User user;
    private CoursesAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_view_friend;
    }

    /**
     * Despite the parameter name, the whole User is parcelled, not just an id.
     */
    public static Bundle getBundle(User userId) {
        Bundle result = new Bundle();
        result.putParcelable(USER, userId);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments or no User, nothing is shown and no history request is posted, so the
        // progress indicator never appears.
        if (getArguments() != null) {
            user = getArguments().getParcelable(USER);
            if (user != null) {
                // The avatar path is URL-encoded before loading. The default user image is shown
                // while loading and also on failure.
                Glide.with(getContext())
                        .load(UrlUtils.encodeUrl(user.getAvatarPath()))
                        .apply(new RequestOptions()
                                .error(R.drawable.default_user_image)
                                .placeholder(R.drawable.default_user_image))
                        .into(mImage);
                mName.setText(user.getFirstName());
                // Combines the first name, an apostrophe plus s and a space, and the localized
                // meditation history string into the section title.
                String initial = user.getFirstName() + "'s "
                        + getString(R.string.meditation_history);
                mMeditationHistory.setText(initial);
                mUpdates.setText(R.string.no_updates);

                // The progress indicator is hidden again only by the success handler.
                showProgress();

                MainThreadBus.getInstance().post(
                        new FetchFriendHistoryActivityEvent.OnStart(user.getObjectId()));
            }
        }
    }

    @Subscribe
    public void FetchedFriendHistorySuccess(FetchFriendHistoryActivityEvent.OnDone action) {
        List<String> courseItem = new ArrayList<>();
        List<String> timeSpan = new ArrayList<>();

        for (FetchFriendHistoryModel model : action.getData()) {
            String mActionItem = null;
            String name = "";
            try {
                // A null name, an empty name or the literal text null are all replaced by two
                // double-quote characters, so such a row reads as Completed "".
                name = model.getName() != null && !model.getName().equals("null") &&
                        !model.getName().equals("") ? model.getName() : "\"\"";

                // Only models whose type contains completedUserModule produce a row. Any other
                // type is skipped entirely.
                if (model.getType() != null && model.getType().contains("completedUserModule")) {
                    mActionItem = "Completed " + name;
                }

                if (mActionItem != null) {
                    courseItem.add(mActionItem);
                }
                // timeSpan gets an entry only for dated completed modules, so that it stays in step
                // with courseItem.
                if (mActionItem != null && model.getmDate() != null) {
                    timeSpan.add(ConverterUtils.relativeDay(model.getmDate()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The adapter receives the label list and the date list as separate lists, matched by
        // position.
        mAdapter = new CoursesAdapter(courseItem, timeSpan);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        hideProgress();
    }

    @OnClick(R.id.friend_invite)
    void inviteFriend() {
        // Logged-out users get a toast instead of navigation. The invite screen receives the user
        // read in onViewCreated.
        if (UserManager.isLogged()) {
            navigationListener.navigateToFragment(NavigationHelper.CREATE_GROUP_EVENT,
                    CreateGroupEventFragment.getBundle(user));
        } else {
            showToast(R.string.login_to_have_options);
        }

    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState state = super.getActivityUIState();

        // Hides the toolbar, bottom bar and navigation drawer, and clears the selection state of
        // the bottom bar and navigation items for this full-screen profile.
        state.isToolbarVisible = false;
        state.isBottomBarVisible = false;
        state.isBottomBarSelected = false;
        state.isNavigationItemSelected = false;
        state.isNavigationDrawerVisible = false;

        return state;
    }

    @OnClick(R.id.back_button)
    void backPress() {
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.onBackPressed();
        }

    }

}
