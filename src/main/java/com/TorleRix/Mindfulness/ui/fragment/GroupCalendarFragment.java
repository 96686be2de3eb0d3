/*
 * Keeps a Caldroid month grid and a DailyEventsFragment list of one day's sessions as child
 * fragments. Each month change posts a fetch over the main-thread bus for the grid's whole
 * six-week range. The OnDone reply replaces the shared sessions list, marks each session's day on
 * the grid and rebuilds the day list. Picking a date updates selectedDay and posts a
 * ChangeCalendarDayEvent with that day's sessions. A GroupSessionSelectedEvent opens the details
 * screen. The grid callbacks, the reply handler and showDay all read the sessions and selectedDay
 * fields.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchGroupSessionEvent;
import com.TorleRix.Mindfulness.event.model.ChangeCalendarDayModel;
import com.TorleRix.Mindfulness.event.model.FetchGroupSessionModel;
import com.TorleRix.Mindfulness.event.ui.ChangeCalendarDayEvent;
import com.TorleRix.Mindfulness.event.ui.GroupSessionSelectedEvent;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.squareup.otto.Subscribe;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Month calendar of the user's group sessions. The sessions of the shown weeks are fetched on
 * every month change and their days marked; the picked day's sessions are listed below, and a
 * tapped one opens its details.
 */
public class GroupCalendarFragment extends BaseFragment {

    /**
     * Created at most once per fragment instance because of the null check in onViewCreated, so a
     * recreated view reuses the same grid.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * Sessions of the last fetched range. The list is empty until the first OnDone and is
     * replaced, not merged, by each fetch.
     */
    private List<GroupSessionResponse> sessions = new ArrayList<>();
    /**
     * Today in the device time zone at first. It picks the grid's opening month and the day listed
     * below.
     */
    private DateTime selectedDay = DateTime.today(TimeZone.getDefault());

    private final CaldroidListener caldroidListener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            // Stored before the event is posted, so a later showDay rebuild lists the same day the
            // event carried.
            selectedDay = CalendarHelper.convertDateToDateTime(date);
            MainThreadBus.getInstance().post(new ChangeCalendarDayEvent(
                    new ChangeCalendarDayModel(selectedDay, getSessionsOf(selectedDay))));
        }

        @Override
        public void onChangeMonth(int month, int year) {
            // The grid shows six whole weeks around the month.
            ArrayList<DateTime> days = CalendarHelper.getFullWeeks(month, year, CaldroidFragment.SUNDAY, true);
            // The fetch range runs from the first grid cell to the start of the day after the last
            // cell, so the whole last shown day falls inside it.
            Date start = CalendarHelper.convertDateTimeToDate(days.get(0));
            Date end = CalendarHelper.convertDateTimeToDate(days.get(days.size() - 1).plusDays(1));
            // Either the OnDone or the OnError handler hides this progress again.
            showProgress();
            MainThreadBus.getInstance().post(new FetchGroupSessionEvent.OnStart(
                    new FetchGroupSessionModel(user.getObjectId(), start, end)));
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_calendar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Coming back to this screen, the child manager shows the kept calendar again.
        if (caldroidFragment == null) {
            caldroidFragment = new CaldroidFragment();
            // The month and year come from selectedDay, and six-week mode matches the six whole
            // weeks onChangeMonth fetches for.
            Bundle args = new Bundle();
            args.putInt(CaldroidFragment.MONTH, selectedDay.getMonth());
            args.putInt(CaldroidFragment.YEAR, selectedDay.getYear());
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            caldroidFragment.setArguments(args);
            // The listener is attached before the grid is added, so its month and date callbacks
            // reach this fragment from the first display.
            caldroidFragment.setCaldroidListener(caldroidListener);
            getChildFragmentManager().beginTransaction().replace(R.id.caldroid, caldroidFragment).commit();
        }
        // Runs on every view creation, so the list reappears for selectedDay with whatever
        // sessions are held.
        showDay();
    }

    @OnClick(R.id.back_button)
    void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onSessionsFetched(FetchGroupSessionEvent.OnDone event) {
        hideProgress();
        // A null payload counts as no sessions, which leaves the day list empty and clears every
        // mark.
        sessions = event.getData() != null ? event.getData() : new ArrayList<>();
        // The sessions are kept even without a view, so the next onViewCreated lists them. Marking
        // the grid needs a live view and context.
        if (getView() == null) {
            return;
        }
        // One drawable is shared by every marked day. Several sessions on one day just overwrite
        // the same map key.
        Drawable mark = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.calendar_event_day));
        Map<DateTime, Drawable> marks = new HashMap<>();
        for (GroupSessionResponse session : sessions) {
            if (session.getEventDate() != null) {
                marks.put(CalendarHelper.convertDateToDateTime(session.getEventDate()), mark);
            }
        }
        // Emptying the grid's background map first means only the days of this fetch stay marked.
        caldroidFragment.getBackgroundForDateTimeMap().clear();
        caldroidFragment.setBackgroundDrawableForDateTimes(marks);
        caldroidFragment.refreshView();
        // Rebuilt so the picked day's list shows the freshly fetched sessions.
        showDay();
    }

    @Subscribe
    public void onSessionsFetchError(FetchGroupSessionEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    @Subscribe
    public void onSessionSelected(GroupSessionSelectedEvent event) {
        // Opens the details screen with the tapped session packed by
        // GroupEventDetailsFragment.getBundle.
        navigationListener.navigateToFragment(NavigationHelper.GROUP_EVENT_DETAILS, GroupEventDetailsFragment.getBundle(event.getData()));
    }

    /**
     * A new list fragment each time: DailyEventsFragment ignores a day-change event for the day it
     * already shows, so fresh sessions of that day would not appear.
     */
    private void showDay() {
        // commitAllowingStateLoss lets a bus reply rebuild the list even after state was saved,
        // where commit would throw. The list is rebuilt from held data on the next view creation
        // anyway.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.group_events, DailyEventsFragment.newInstance(selectedDay, getSessionsOf(selectedDay)))
                .commitAllowingStateLoss();
    }

    /**
     * Linear scan of the held sessions that skips those without a date. A day with no sessions
     * gives an empty list, not null.
     */
    private List<GroupSessionResponse> getSessionsOf(DateTime day) {
        List<GroupSessionResponse> result = new ArrayList<>();
        for (GroupSessionResponse session : sessions) {
            if (session.getEventDate() != null
                    && CalendarHelper.convertDateToDateTime(session.getEventDate()).isSameDayAs(day)) {
                result.add(session);
            }
        }
        return result;
    }
}
