/*
 * Shows the current user's friends with a filter box. When the view is created it posts a friends
 * fetch request on the main-thread bus and shows progress. The success handler builds a
 * FriendsAdapter whose item callback navigates to the friend view, attaches it, and wires the
 * search box's open and close listeners; the error handler hides progress and shows a toast. The
 * no_result label serves both paths, carrying an invite text when the fetched list is empty and a
 * no-result text when a query matches nothing.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchUserFriendsEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.FriendsAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment {

    private FriendsAdapter mAdapter;

    @BindView(R.id.friends_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search)
    SearchView searchView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_result)
    TextView no_result;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        no_result.setVisibility(View.GONE);
        // The request only starts the fetch; the list arrives later in onFriendsFetchedSuccess or
        // onFriendsFetchedError, which hide the progress shown at the end of this method.
        MainThreadBus.getInstance().post(new FetchUserFriendsEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Until the fetch succeeds there is no adapter, so typing changes nothing and the
                // label keeps its current state.
                if(mAdapter != null){
                    // A false result from search is treated as no match, which swaps the label to
                    // the no-result text.
                    if(!mAdapter.search(newText)){
                        no_result.setVisibility(View.VISIBLE);
                        no_result.setText(R.string.no_result);
                    } else {
                        no_result.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the SearchView's default handling of the query in place.
                return false;
            }
        });
        showProgress();
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Collapsing the search box and showing the title puts the header back in its unsearched
        // state after a restore.
        searchView.onActionViewCollapsed();
        title.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void onFriendsFetchedSuccess(FetchUserFriendsEvent.OnDone onDone) {

        // A null payload becomes an empty list, so the adapter and the count check below both get
        // a list.
        mAdapter = new FriendsAdapter(onDone.getData() != null ? onDone.getData() : new ArrayList<>(), user -> navigationListener.navigateToFragment(NavigationHelper.FRIENDS_VIEW, FriendViewFragment.getBundle(user)));
        mAdapter.addAll(onDone.getData() != null ? onDone.getData() : new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // An empty friend list shows the invite text rather than a no-result message.
        if(mAdapter.getItemCount() == 0){
            no_result.setVisibility(View.VISIBLE);
            no_result.setText(R.string.invite_friend);
        } else {
            no_result.setVisibility(View.GONE);
        }
        searchView.setOnSearchClickListener(view -> title.setVisibility(View.GONE));
        searchView.setOnCloseListener(() -> {
            title.setVisibility(View.VISIBLE);
            // Only the text is reset here; the label's visibility stays as the last search left
            // it. Returning false keeps the SearchView's default close behaviour.
            no_result.setText(R.string.invite_friend);
            return false;
        });

        hideProgress();
    }

    @Subscribe
    public void onFriendsFetchedError(FetchUserFriendsEvent.OnError onError) {
        hideProgress();
        showToast(onError.getData());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isNavigationItemSelected = true;
        uiState.isBottomBarVisible = false;
        // Each time the UI state is requested, the label is also hidden, so the bound view must
        // exist by then.
        no_result.setVisibility(View.GONE);
        return uiState;
    }

    @OnClick(R.id.search)
    void search() {
    }

    @OnClick(R.id.back_button)
    void onBackPressed() {
        Activity activity = getActivity();
        // getActivity() is null when the fragment is not attached, so the back press is skipped.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.add_friends)
    void addFriends() {
        navigationListener.navigateToFragment(NavigationHelper.ADD_FRIENDS);
    }
}
