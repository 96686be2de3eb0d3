/*
 * Lets the user pick a day on a Caldroid calendar and a time in a TimePickerDialog, then hands
 * back the combined moment as a "MM/dd/yyyy hh:mm a" string. onCreateView reads the arguments
 * first: session events to mark on the calendar, or a preset session date. onViewCreated then
 * builds the calendar and labels the time button. Calendar taps and time picks both rewrite
 * mChosenDate. The schedule button rejects moments in the past; otherwise it passes the string
 * through navigationListener.saveFragmentResults, where callers read it with parseBundle, and goes
 * back.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.SessionEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SetDateFragment extends BaseFragment {
    private static final String EXTRA_SESSION_EVENTS = "extra_session_events";
    private static final String EXTRA_EVENT_DATE = "session_date";
    private static final String KEY_SELECTED_DATE = "selected_date";
    String format;
    @BindView(R.id.setTime)
    Button mSetTime;
    @BindView(R.id.schedule_group_session)
    Button mScheduleSession;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.title)
    TextView mTitle;
    private CaldroidFragment caldroidFragment;
    private DailyEventsFragment dailyEventsFragment;
    /**
     * Starts at the moment the fragment is constructed. A calendar tap replaces it with the tapped
     * date, and setChosenDate rewrites only its hour and minute.
     */
    private Date mChosenDate = new Date();
    /**
     * Set to true by the time dialog and never reset. It makes later calendar taps keep the picked
     * time and skips the 12:00 fallback in sheduleSession.
     */
    private boolean mTimePicked;
    /**
     * Events used for calendar marks and per-day lists; onCreateView replaces a missing list with
     * an empty one, so the loops below never see null.
     */
    private List<SessionEvent> sessionEvents = new ArrayList<>();
    /**
     * Stays null when the fragment has no arguments or the date string fails to parse; it is set
     * to now when the arguments carry no date string.
     */
    private Date sessionDate;


    /**
     * Each tap shows that day's events and moves mChosenDate to the tapped day. If a time was
     * picked earlier, its hour and minute carry over: with 15:30 picked, tapping another day gives
     * that day at 15:30.
     */
    private CaldroidListener caldroidListener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {

            DateTime dateTime = CalendarHelper.convertDateToDateTime(date);
            ArrayList<SessionEvent> eventsForDate = getEventsForDate(dateTime);
            replaceDailyEventFragment(eventsForDate);
            if (mTimePicked) {
                // The old value has to be copied before mChosenDate is overwritten, because
                // setChosenDate reads mChosenDate as its base day.
                Calendar previous = Calendar.getInstance();
                previous.setTime(mChosenDate);
                mChosenDate = date;
                setChosenDate(previous.get(Calendar.HOUR_OF_DAY), previous.get(Calendar.MINUTE));
            } else {
                mChosenDate = date;
            }

        }
    };

    /**
     * Arguments for the event-marking mode; putParcelableArrayList requires SessionEvent to be
     * Parcelable.
     */
    public static Bundle getBundle(ArrayList<SessionEvent> sessionEvents) {
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(EXTRA_SESSION_EVENTS, sessionEvents);

        return bundle;
    }

    /**
     * The date string must match "MM/dd/yyyy hh:mm a". If it does not, sessionDate stays null.
     */
    public static Bundle getBundle(String sessionEventDate) {
        Bundle bundle = new Bundle();

        bundle.putString(EXTRA_EVENT_DATE, sessionEventDate);

        return bundle;
    }

    /**
     * Reads the string that saveResult stored, or null if the bundle lacks that key.
     */
    public static String parseBundle(Bundle bundle) {
        return bundle.getString(KEY_SELECTED_DATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();

        // Both argument keys are read from one bundle. A bundle from getBundle(list) has no date,
        // so sessionDate becomes now; one from getBundle(String) has no events, so the list falls
        // back to empty.
        if (args != null) {
            sessionEvents = args.getParcelableArrayList(EXTRA_SESSION_EVENTS);
            if (sessionEvents == null) {
                sessionEvents = new ArrayList<>();
            }

            String sessionDateString = args.getString(EXTRA_EVENT_DATE);
            if (sessionDateString == null) {
                sessionDate = new Date();
            } else {
                try {
                    sessionDate = CalendarHelper.getDateFromString(sessionDateString, "MM/dd/yyyy hh:mm a");
                } catch (ParseException e) {
                    // The parse error is only printed. The screen then opens on the current month,
                    // and the button shows the current time.
                    e.printStackTrace();
                }
            }
        }

        return v;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_date;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCalendar();
        // The day list first shows today's events in the default time zone, before any calendar
        // tap.
        replaceDailyEventFragment(getEventsForDate(DateTime.today(TimeZone.getDefault())));

        // Both branches label the button in zero-padded 12-hour English form, for example 14:05
        // shows as "02:05 PM".
        if (sessionDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            mSetTime.setText(simpleDateFormat.format(sessionDate));
        } else {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            mSetTime.setText(simpleDateFormat.format(date));
        }
    }

    @OnClick(R.id.schedule_group_session)
    void sheduleSession() {

        // Any chosen moment earlier than the current instant is refused with a toast, and nothing
        // is saved.
        if (new Date().after(mChosenDate)) {
            showToast(R.string.today_future);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
            // In the 12-hour "hh" pattern, both midnight and noon print as "12:00". When no time
            // was picked, the current hour and minute go onto the chosen day before saving.
            if (!mTimePicked && simpleDateFormat.format(mChosenDate.getTime()).equals("12:00")) {
                Date date = Calendar.getInstance().getTime();

                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(mChosenDate);
                calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                calendar.set(Calendar.MINUTE, date.getMinutes());
                mChosenDate = calendar.getTime();
                saveResult(mChosenDate);
            } else {
                saveResult(mChosenDate);
            }
            // Navigation happens only after the result is saved; when the fragment is detached,
            // getActivity is null and no back step is taken.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }

    }


    @OnClick(R.id.cancel)
    void cancel() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    @OnClick(R.id.back_button)
    void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Also switches the title and reveals the schedule button. The dialog opens at the current
     * time in 12-hour mode because its last argument is false.
     */
    @OnClick(R.id.setTime)
    void showTimePicker() {
        mTitle.setText(getString(R.string.pick_time));
        mScheduleSession.setVisibility(View.VISIBLE);
        int hour;
        int minute;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getContext(), (timePicker, selectedHour, selectedMinute) -> {


            // The label is built by hand from the 24-hour value. For example, 14:30 gives "2:30
            // PM", 12:05 gives "12:05 PM", 9:07 gives "9:07 AM" and 0:05 gives "12:05 AM". Minutes
            // below 10 get a leading zero, but hours do not.
            if (selectedHour > 12) {
                if (selectedMinute < 10) {
                    mSetTime.setText(String.valueOf(selectedHour - 12) + ":" + String.valueOf("0" + selectedMinute) + " PM");
                } else {
                    mSetTime.setText(String.valueOf(selectedHour - 12) + ":" + String.valueOf(selectedMinute) + " PM");
                }


            } else if (selectedHour == 12) {

                if (selectedMinute < 10) {
                    mSetTime.setText("12:" + String.valueOf("0" + selectedMinute) + " PM");
                } else {
                    mSetTime.setText("12:" + String.valueOf(selectedMinute) + " PM");
                }

            } else if (selectedHour < 12) {
                if (selectedHour != 0) {

                    if (selectedMinute < 10) {
                        mSetTime.setText(String.valueOf(selectedHour) + ":" + String.valueOf("0" + selectedMinute) + " AM");
                    } else {
                        mSetTime.setText(String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute) + " AM");
                    }

                } else {

                    if (selectedMinute < 10) {
                        mSetTime.setText("12:" + String.valueOf("0" + selectedMinute) + " AM");
                    } else {
                        mSetTime.setText("12:" + String.valueOf(selectedMinute) + " AM");
                    }
                }
            }


            // The zero-padded minute is parsed straight back, so setChosenDate receives the
            // selected minute unchanged; for example, "07" becomes 7.
            String minute1 = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);
            mTimePicked = true;
            // The 24-hour selectedHour goes into HOUR_OF_DAY, so no AM/PM conversion is needed
            // here.
            setChosenDate(selectedHour, Integer.parseInt(minute1));
            Log.e("", selectedHour + "   : " + Integer.parseInt(minute1));


        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * The calendar opens on sessionDate's month, or on the current month when sessionDate is null.
     * "selectedDate" is passed as a yyyy-MM-dd string, and the marked dates come from the event
     * list.
     */
    private void setupCalendar() {
        caldroidFragment = new CaldroidFragment();

        Bundle args = new Bundle();
        Calendar calendar = Calendar.getInstance();
        if (sessionDate != null) {
            calendar.setTime(sessionDate);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String datePressed = format.format(sessionDate);
            args.putString("selectedDate", datePressed);
        }


        args.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));
        // Calendar months count from 0 but this argument counts from 1, so March goes in as 2 + 1
        // = 3.
        args.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        args.putStringArrayList("markedDates", getMarkedDates());
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(caldroidListener);

        // replace swaps out any earlier calendar in the container rather than stacking a second
        // one.
        getChildFragmentManager().beginTransaction().replace(R.id.caldroid, caldroidFragment).commit();
    }


    /**
     * Each call commits a fresh DailyEventsFragment into group_events, replacing the one shown
     * before.
     */
    private void replaceDailyEventFragment(ArrayList<SessionEvent> events) {
        dailyEventsFragment = new DailyEventsFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.group_events, dailyEventsFragment).commit();
    }

    /**
     * Hides the bottom bar and the navigation drawer while a date is being picked.
     */
    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isBottomBarVisible = false;
        activityUIState.isNavigationDrawerVisible = false;
        return activityUIState;
    }

    /**
     * Builds one entry per session event by converting its date through CalendarHelper to DateTime
     * and then to strings.
     */
    private ArrayList<String> getMarkedDates() {
        ArrayList<DateTime> dateTimes = new ArrayList<>();
        for (SessionEvent sessionEvent : sessionEvents) {
            dateTimes.add(CalendarHelper.convertDateToDateTime(sessionEvent.getDate()));
        }

        return CalendarHelper.convertToStringList(dateTimes);
    }

    /**
     * Uses the same CalendarHelper conversion that tapped dates go through, so an event and a
     * tapped date compare on equal terms.
     */
    private ArrayList<SessionEvent> getEventsForDate(DateTime dateTime) {
        ArrayList<SessionEvent> result = new ArrayList<>();
        for (SessionEvent sessionEvent : sessionEvents) {
            if (CalendarHelper.convertDateToDateTime(sessionEvent.getDate()).equals(dateTime)) {
                result.add(sessionEvent);
            }
        }
        return result;
    }

    /**
     * The day, seconds and milliseconds come from mChosenDate, and only hour and minute are
     * replaced. For example, a day at 00:00 with (15, 30) becomes that day at 15:30.
     */
    private void setChosenDate(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(mChosenDate);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        mChosenDate = calendar.getTime();
    }


    /**
     * The pattern matches the one onCreateView parses, so a saved result can be fed back through
     * getBundle(String). The English locale keeps the AM/PM markers fixed; for example, 15:30 is
     * written as "03:30 PM".
     */
    private void saveResult(Date chosenDate) {
        Bundle bundle = new Bundle();
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH);
        final String date = format.format(chosenDate);
        bundle.putString(KEY_SELECTED_DATE, date);

        navigationListener.saveFragmentResults(bundle);
    }
}
