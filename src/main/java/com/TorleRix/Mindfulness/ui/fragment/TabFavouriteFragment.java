/*
 * Lists the current user's favourite courses and offers a share button. On view creation it posts
 * a fetch request on the shared bus and shows the spinner. The done or error event hides the
 * spinner and sets the empty-state text, and a done event also fills the list. Tapping a row posts
 * a SelectFavEvent carrying that row's course, and the share button asks BranchUtils to create a
 * link for the hosting activity.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.SelectFavEvent;
import com.TorleRix.Mindfulness.event.api.FetchFavouriteCoursesEvent;
import com.TorleRix.Mindfulness.event.model.FetchFavouriteCoursesModel;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.FavouritesAdapter;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TabFavouriteFragment extends BaseFragment {

    private List<MeditationCourse> courses;
    @BindView(R.id.tab_favourite_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_favourite_share)
    Button mShare;
    @BindView(R.id.no_result)
    TextView mNoResult;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * Replaced on each successful fetch; holds the adapter currently shown.
     */
    FavouritesAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_favourite;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainThreadBus.getInstance().post(new FetchFavouriteCoursesEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
        showProgress();
    }

    @Override
    public void showProgress() {
        mNoResult.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.tab_favourite_share)
    void share() {
        BranchUtils.getInstance().createLink(getActivity());
    }

    private void onMainCategorySelected(FetchFavouriteCoursesModel fav) {
        MeditationCourse course = fav.getMeditationCourse();
        if (course != null) {
            navigationListener.navigateToFragment(NavigationHelper.MEDITATE_COURSE,
                    MeditateCourseFragment.getBundle(course));
        }
    }

    @Subscribe
    public void onCourseFetchedDone(FetchFavouriteCoursesEvent.OnDone event) {
        hideProgress();
        // The empty state depends only on whether the payload is null or empty; a null payload is
        // then treated as an empty list.
        if (event.getData() == null || event.getData().isEmpty()) {
            mNoResult.setVisibility(View.VISIBLE);
        } else {
            mNoResult.setVisibility(View.GONE);
        }
        List<FetchFavouriteCoursesModel> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<FetchFavouriteCoursesModel> data = event.getData() != null
                ? (List<FetchFavouriteCoursesModel>) (List) event.getData() : new ArrayList<>();
        // Each item and its name are added at the same index, so names.get(i) labels items.get(i).
        // For three favourites, both lists have size three.
        for (FetchFavouriteCoursesModel item : data) {
            names.add(item.getName());
            items.add(item);
        }
        // A row tap posts that row's course as it is, so a favourite whose course is null posts a
        // SelectFavEvent holding null.
        mAdapter = new FavouritesAdapter(items, names, matchingItem -> {
            MainThreadBus.getInstance().post(new SelectFavEvent(matchingItem.getMeditationCourse()));
        });
        // A fresh layout manager and adapter replace any earlier list on each delivery.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Subscribe
    public void onCousesFetchedError(FetchFavouriteCoursesEvent.OnError event) {
        hideProgress();
        mNoResult.setVisibility(View.VISIBLE);
    }

    private void getListFavouriteCourses(List<FetchFavouriteCoursesModel> items, List<String> names) {}
}
