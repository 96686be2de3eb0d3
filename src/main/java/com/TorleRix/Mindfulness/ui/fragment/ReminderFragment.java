/*
 * Lets the user pick a daily reminder time from three presets or from hour, minute and AM/PM
 * pickers, starting from the stored time or 7:00. Done turns the pickers into a 24-hour
 * MeditationTime. A logged-in user's time is posted on the bus and held in sentTime until the
 * OnDone reply stores it and schedules the notification. Otherwise the time is written to the
 * sign-in preference at once. Done and skip both end in next(), which chooses between
 * RegisterEvent and SignInEvent.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.ApiManager;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.RegisterEvent;
import com.TorleRix.Mindfulness.event.SignInEvent;
import com.TorleRix.Mindfulness.event.api.UpdateReminderTimeEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.manager.ReminderManager;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Daily reminder time. A signed-in user's time is saved on the server and the alarm is scheduled;
 * before sign-in it is kept in preferences, which sign-up and login send along.
 */
public class ReminderFragment extends BaseFragment {

    /**
     * The preset hours are in 24-hour form; setTime converts them to the 12-hour pickers.
     */
    private static final int MORNING_HOUR = 7;
    private static final int AFTERNOON_HOUR = 13;
    private static final int NIGHT_HOUR = 21;

    @BindView(R.id.reminder_time_morning)
    ViewGroup optionMorning;
    @BindView(R.id.reminder_time_afternoon)
    ViewGroup optionAfternoon;
    @BindView(R.id.reminder_time_night)
    ViewGroup optionNight;
    @BindView(R.id.reminder_time_picker)
    MaterialNumberPicker picker;
    @BindView(R.id.reminder_minute_picker)
    MaterialNumberPicker minute_picker;
    @BindView(R.id.reminder_am_pm_picker)
    MaterialNumberPicker am_pm_picker;
    @BindView(R.id.reminder_skip)
    View mSkip;

    /**
     * The time awaiting the server's answer. onReminderTimeSaved reads it, so it is set before the
     * request is posted.
     */
    private MeditationTime sentTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reminder;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState state = super.getActivityUIState();
        state.isBottomBarVisible = false;
        state.isBottomBarSelected = false;
        state.isNavigationDrawerVisible = false;
        return state;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        picker.setMinValue(1);
        picker.setMaxValue(12);
        minute_picker.setMinValue(0);
        minute_picker.setMaxValue(59);
        // Pads minutes to two digits, so 5 shows as 05.
        minute_picker.setFormatter(value -> String.format(Locale.ENGLISH, "%02d", value));
        am_pm_picker.setMinValue(0);
        am_pm_picker.setMaxValue(1);
        // Index 0 is AM and 1 is PM, matching the 12 * value that onDoneClick adds.
        am_pm_picker.setDisplayedValues(new String[]{"AM", "PM"});

        // Skipping belongs to onboarding; a signed-in user leaves with back.
        mSkip.setVisibility(UserManager.isLogged() ? View.GONE : View.VISIBLE);

        // A logged-in user sees the saved reminder time. Otherwise the onboarding choice kept
        // earlier is shown, so returning to this screen restores it.
        MeditationTime saved = UserManager.isLogged()
                ? PreferenceUtils.getInstance().getReminderTime()
                : PreferenceUtils.getInstance().getSignInReminderTime();
        if (saved != null) {
            setTime(saved.getHour(), saved.getMinutes());
        } else {
            setTime(MORNING_HOUR, 0);
        }
    }

    @OnClick(R.id.reminder_time_morning)
    void clickMorning() {
        setTime(MORNING_HOUR, 0);
    }

    @OnClick(R.id.reminder_time_afternoon)
    void clickAfternoon() {
        setTime(AFTERNOON_HOUR, 0);
    }

    @OnClick(R.id.reminder_time_night)
    void clickNight() {
        setTime(NIGHT_HOUR, 0);
    }

    @OnClick(R.id.reminder_skip)
    void skip() {
        next();
    }

    /**
     * Worked conversions: 12 AM gives 12 % 12 + 0 = 0, 12 PM gives 0 + 12 = 12, and 9 PM gives 9 +
     * 12 = 21.
     */
    @OnClick(R.id.reminder_done_button)
    void onDoneClick() {
        // The pickers show 1-12 and AM/PM; the time is kept as a 0-23 hour.
        MeditationTime time = new MeditationTime(picker.getValue() % 12 + 12 * am_pm_picker.getValue(),
                minute_picker.getValue());
        if (UserManager.isLogged()) {
            // Stored before posting, so the OnDone handler saves and schedules the time that was
            // sent, not whatever the pickers show later.
            sentTime = time;
            showProgress();
            MainThreadBus.getInstance().post(new UpdateReminderTimeEvent.OnStart(time));
        } else {
            // No server call happens before sign-in. The stored value is what sign-up and login
            // later send.
            PreferenceUtils.getInstance().setSignInReminderTime(time);
            next();
        }
    }

    @OnClick(R.id.reminder_back_button)
    void onBackButtonClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onReminderTimeSaved(UpdateReminderTimeEvent.OnDone event) {
        hideProgress();
        // The local copy and the alarm change only after the server confirms. An error leaves both
        // as they were.
        PreferenceUtils.getInstance().setReminderTime(sentTime);
        ReminderManager.scheduleReminderNotification(sentTime);
        next();
    }

    @Subscribe
    public void onReminderTimeError(UpdateReminderTimeEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    private void setTime(int hour, int minutes) {
        // Worked conversions: hour 0 becomes 12 AM, 13 becomes 1 PM, and 21 becomes 9 PM.
        picker.setValue(hour % 12 == 0 ? 12 : hour % 12);
        minute_picker.setValue(minutes);
        am_pm_picker.setValue(hour >= 12 ? 1 : 0);
    }

    /**
     * With a user (MainActivity) SignInEvent leads home. During onboarding a fresh or resumed
     * registration goes on to register; a login sent back here for its goals returns to sign-in.
     */
    private void next() {
        int loginType = PreferenceUtils.getInstance().getLoginType();
        // A login type of 0, with no current user, is handled like a registration.
        if (UserManager.getCurrentUser() == null && (loginType == 0 || loginType == ApiManager.REGISTER)) {
            MainThreadBus.getInstance().post(new RegisterEvent(true));
        } else {
            MainThreadBus.getInstance().post(new SignInEvent());
        }
    }
}
