/*
 * Lists the current user's group sessions within a window around the current time and offers a
 * button to create one. On view creation it shows the spinner, disables the button and posts one
 * fetch request for that window. The done event fills the list and re-enables the button. A row
 * tap posts a SelectGroupEvent. The create button posts a creation request only for a logged-in
 * user and otherwise shows a toast.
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
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.CreateGroupSessionFromProfileEvent;
import com.TorleRix.Mindfulness.event.FetchGroupsEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.SelectGroupEvent;
import com.TorleRix.Mindfulness.event.model.FetchGroupSessionModel;
import com.TorleRix.Mindfulness.ui.adapter.GroupsAdapter;
import com.TorleRix.Mindfulness.ui.adapter.ItemSelectListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TabGroupsFragment extends BaseFragment {

    @BindView(R.id.groups_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.create_group_meditation)
    Button mCreateGroup;
    @BindView(R.id.no_result)
    TextView mNoResult;

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_groups;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();

        // Sessions from one year back to one year ahead
        Date startDate;
        Date endDate;
        // Both calendars start at the current moment in the default time zone and shift only the
        // year, so the window spans two years. A start on a leap day moves to the 28th in a year
        // without one.
        Calendar beginCalendar = new GregorianCalendar();
        beginCalendar.add(Calendar.YEAR, -1);
        startDate = beginCalendar.getTime();

        Calendar finishCalendar = new GregorianCalendar();
        finishCalendar.add(Calendar.YEAR, 1);
        endDate = finishCalendar.getTime();

        FetchGroupsEvent.OnStart onStart = new FetchGroupsEvent.OnStart(new FetchGroupSessionModel(UserManager.getCurrentUser().getObjectId(),
                startDate,
                endDate));
        MainThreadBus.getInstance().post(onStart);
    }

    @Override
    public void hideProgress() {
        // The create button is enabled only while no fetch is pending. In this class only the
        // success handler calls this method, so the button stays disabled until an OnDone event
        // arrives.
        mProgressBar.setVisibility(View.GONE);
        mCreateGroup.setEnabled(true);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mCreateGroup.setEnabled(false);
        mNoResult.setVisibility(View.GONE);
    }

    @OnClick(R.id.create_group_meditation)
    void createGroupMeditation() {
        // Login is checked on each tap, not when the button is enabled.
        if (UserManager.isLogged()) {
            MainThreadBus.getInstance().post(new CreateGroupSessionFromProfileEvent());
        } else {
            showToast(R.string.login_to_have_options);
        }
    }

    @Subscribe
    public void groupsFetchedSuccess(FetchGroupsEvent.OnDone event) {
        // The empty state follows whether the payload is null or empty; a null payload then gives
        // the adapter an empty list.
        if (event.getData() == null || event.getData().isEmpty()) {
            mNoResult.setVisibility(View.VISIBLE);
        } else {
            mNoResult.setVisibility(View.GONE);
        }

        // The payload passes through a raw List cast, so its elements are taken to be
        // GroupSessionResponse objects when a row is selected.
        GroupsAdapter adapter = new GroupsAdapter(event.getData() != null ? (List) event.getData() : new ArrayList<>(), new ItemSelectListener<GroupSessionResponse>() {
            @Override
            public void onItemSelected(GroupSessionResponse object) {
                MainThreadBus.getInstance().post(new SelectGroupEvent(object));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        hideProgress();
    }
}
