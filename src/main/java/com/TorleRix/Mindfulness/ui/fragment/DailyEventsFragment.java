/*
 * Shows one calendar day's group sessions in a vertical list and posts a GroupSessionSelectedEvent
 * on the main-thread bus when the user picks one. newInstance packs the session list and the day
 * into the arguments, onCreate unpacks them, and onViewCreated builds the adapter from that list.
 * Later ChangeCalendarDayEvent messages store the new day's sessions and swap the adapter's items
 * only when the day differs from the one held in selectedDate.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.ChangeCalendarDayModel;
import com.TorleRix.Mindfulness.event.ui.ChangeCalendarDayEvent;
import com.TorleRix.Mindfulness.event.ui.GroupSessionSelectedEvent;
import com.TorleRix.Mindfulness.ui.adapter.EventsAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.squareup.otto.Subscribe;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyEventsFragment extends BaseFragment {

    @BindView(R.id.events_recycler)
    RecyclerView eventsRecycler;

    /**
     * newInstance and onCreate must use the same keys, or onCreate finds nothing and leaves its
     * fields null.
     */
    private static final String EXTRA_EVENTS = "extra_events";
    private static final String EXTRA_DATE = "extra_selected_date";

    private EventsAdapter adapter;
    private List<GroupSessionResponse> sessionEvents;
    private DateTime selectedDate;

    /**
     * groupSessionResponseList must not be null, since the ArrayList copy constructor throws on
     * null. It is copied because Bundle stores parcelables only as an ArrayList.
     */
    public static DailyEventsFragment newInstance(DateTime selectedDate, List<GroupSessionResponse> groupSessionResponseList) {
        DailyEventsFragment fragment = new DailyEventsFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(EXTRA_EVENTS, new ArrayList<>(groupSessionResponseList));
        // The day travels as epoch milliseconds taken from the converted java.util.Date.
        arguments.putLong(EXTRA_DATE, CalendarHelper.convertDateTimeToDate(selectedDate).getTime());

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionEvents = args.getParcelableArrayList(EXTRA_EVENTS);
            // A missing key yields -1, and only positive values are restored, so selectedDate
            // stays null and the first day-change event then always replaces the items.
            long date = args.getLong(EXTRA_DATE, -1);
            if (date > 0) {
                this.selectedDate = CalendarHelper.convertDateToDateTime(new Date(date));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daily_event;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {
        // The adapter outlives the view, so a recreated view reuses it. The RecyclerView is new
        // each time, so its layout manager and adapter must be set again.
        if (adapter == null) {
            adapter = new EventsAdapter(sessionEvents, groupSessionMd -> {
                MainThreadBus.getInstance().post(new GroupSessionSelectedEvent(groupSessionMd));
            });
        }
        eventsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        eventsRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onCalendarDayChanged(ChangeCalendarDayEvent event) {
        ChangeCalendarDayModel data = event.getData();
        DateTime dateTime = data.getDay();
        // The list is stored even for the same day, but the adapter refreshes only when the day
        // changes. For example, with Monday held and a Monday event arriving, replaceItems is
        // skipped.
        sessionEvents = data.getSessionList();
        if (selectedDate == null || !dateTime.isSameDayAs(selectedDate)) {
            adapter.replaceItems(sessionEvents);
        }
        selectedDate = dateTime;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base state and switches off the navigation item selection, the
        // navigation drawer, the bottom bar and the toolbar.
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isNavigationItemSelected = false;
        uiState.isNavigationDrawerVisible = false;
        uiState.isBottomBarVisible = false;
        uiState.isToolbarVisible = false;
        return uiState;
    }
}
