/*
 * Builds the screen for creating a group meditation session or editing an existing one, and sends
 * the result over the app's event bus. Starting values come from the fragment arguments in
 * onCreate. After each return from the course, friend or date picker, onViewCreated reads that
 * picker's result bundle and replaces only the fields that came back, then initLayout redraws the
 * screen. Pressing send checks course, date and participants, builds a GroupEvent and posts a
 * create or an update start event, depending on whether an existing session was passed in. The bus
 * handlers then hide the progress indicator and either show the error or confirm and navigate
 * onward.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdateGroupSessionEvent;
import com.TorleRix.Mindfulness.event.api.CreateGroupSessionEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.model.EventParticipant;
import com.TorleRix.Mindfulness.model.GroupEvent;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.TorleRix.Mindfulness.utils.converter.UrlUtils;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.roomorama.caldroid.CalendarHelper;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CreateGroupEventFragment extends BaseFragment {

    /**
     * Argument and result keys. KEY_GROUP_SESSION is used only for the result handed back after an
     * update, which parseBundle reads.
     */
    private final static String KEY_MEDITATION_COURSE = "meditationCourse";
    private final static String KEY_SESSION_ID = "session";
    private final static String KEY_FRIEND_ID = "friend_id";
    private final static String KEY_GROUP_SESSION = "group_session";


    @BindView(R.id.group_meditation_layout)
    ViewGroup mMainLayout;
    @BindView(R.id.group_meditation_private_switch)
    ShSwitchView mIsPrivateSwitch;
    @BindView(R.id.group_meditation_pick_name_input)
    AppCompatEditText mNameInput;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.background_image)
    ImageView mImage;
    @BindView(R.id.meditation_course_image_overlay)
    ImageView meditation_course_image_overlay;
    @BindView(R.id.create_group_course_name)
    TextView mCourseName;
    @BindView(R.id.create_group_short_message)
    TextView mCourseDescription;
    @BindView(R.id.create_group_module_minutes)
    TextView mDuration;
    @BindView(R.id.create_group_module_amount)
    TextView mModuleCount;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.group_session_photo_more_text)
    TextView moreUsersText;
    @BindView(R.id.create_group_completed)
    ImageView mCompleted;
    @BindView(R.id.group_meditation_send_invite_button)
    Button mSendRequest;
    @BindView(R.id.time)
    ImageView time;
    /**
     * Three avatar slots in display order; initUsersPhotos treats the last one as the overflow
     * slot when there are more users than slots.
     */
    @BindViews({R.id.group_session_photo_first,
            R.id.group_session_photo_second,
            R.id.group_session_photo_third})
    List<ImageView> usersPhotosList;


    /**
     * Course chosen for the session; checkRequiredField requires it, and it is sent as the event's
     * course.
     */
    private MeditationCourse meditationCourse;
    /**
     * Existing session being edited; when non-null the screen is in update mode and the send
     * button posts an update instead of a create.
     */
    private GroupSessionResponse session;
    /**
     * Friend passed through getBundle(User), who becomes the only initial participant.
     */
    User friend_id;


    /**
     * Chosen event date and time; shown in tvDate, offered to the date screen and sent with the
     * event.
     */
    private Date mSelectedDate;
    private Date mGroupDate;

    /**
     * Participants to invite; checkRequiredField requires it to be non-empty before sending.
     */
    private List<User> mUserList = new ArrayList<>();
    private List<User> mUserList2 = new ArrayList<>();

    /**
     * Seeds state from the arguments. The friend check runs after the session check, so when both
     * are present the participant list ends up holding just the friend.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            meditationCourse = arguments.getParcelable(KEY_MEDITATION_COURSE);
            session = arguments.getParcelable(KEY_SESSION_ID);
            friend_id = arguments.getParcelable(KEY_FRIEND_ID);

            // Editing an existing session starts from its date and its current members.
            if (session != null){
                mSelectedDate = session.getEventDate();
                List<User> list = new ArrayList<>();
                for (UserGroupSession u : session.getUserGroupSessions()) {
                    list.add(u.getUser());
                }
                mUserList = list;
            }
            if (friend_id != null){
                List<User> list = new ArrayList<>();
                list.add(friend_id);
                mUserList = list;
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_group_event;
    }

    /**
     * Asks for a visible toolbar on top of the base UI state.
     */
    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isToolbarVisible = true;
        return uiState;
    }

    /**
     * Runs each time the view is created again, including on return from a picker, so picker
     * results are merged here rather than in onCreate.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A parseBundle call that finds no value leaves that field untouched, because only
        // non-null results replace the current state.
        Bundle fragmentResults = navigationListener.getFragmentResults();
        if (fragmentResults != null) {
            MeditationCourse course = CoursePickerFragment.parseBundle(fragmentResults);
            List<User> userList = FriendPickerFragment.parseBundle(fragmentResults);
            String groupDateString = SetDateFragment.parseBundle(fragmentResults);
            GroupSessionResponse session = GroupEventDetailsFragment.parseBundle(fragmentResults);

            if (course != null) {
                meditationCourse = course;
            }

            if (userList != null) {
                mUserList = userList;
                initUsersPhotos(mUserList);
            }

            // The pattern must match the one onDateTimePickClick uses to hand the date to
            // SetDateFragment. If parsing fails, the previous date is kept.
            if (groupDateString != null) {
                try {
                    mSelectedDate = CalendarHelper.getDateFromString(groupDateString, "MM/dd/yyyy hh:mm a");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (session != null){
                this.session = session;
            }

        }
        // Hidden by default; initLayout makes both visible again only when a course is set.
        time.setVisibility(View.GONE);
        mCompleted.setVisibility(View.GONE);
        initLayout(meditationCourse);
    }

    private void addGradientOverlay(MainCategoryGradient gradient) {
        BackgroundImageUtils.setupGradient(meditation_course_image_overlay, gradient);
    }

    /**
     * Fills the course card, title and button labels from the course and the edit state. It then
     * always redraws the participants and the date, even when no course is set.
     */
    private void initLayout(MeditationCourse course) {
            if (course != null) {
                // Edit mode relabels the title and button and restores the saved name and privacy
                // switch.
                if(session != null){
                    mTitle.setText(R.string.update_meditation);
                    mSendRequest.setText(R.string.update_session);
                    mNameInput.setText(session.getName());
                    List<User> list = new ArrayList<>();
                    for (UserGroupSession u : session.getUserGroupSessions()) {
                        list.add(u.getUser());
                    }
                    mIsPrivateSwitch.setOn(session.isPrivate());
                }else {
                    mSendRequest.setText(R.string.send_invites);
                    mTitle.setText(R.string.group_meditation_title);
                }
                addGradientOverlay(new MainCategoryGradient(0.55f, Arrays.asList("A9A9A9", "31596b")));
                BackgroundImageUtils.loadImageWithPreview(mImage, course.getCoverImagePath());
                mCourseName.setText(course.getName());
                mCourseDescription.setText(course.getDetailedDescription());
                int durationInMinutes = course.getDurationInMinutes();
                // Minutes come from the course directly; seconds are the remainder of
                // getDuration() divided by 60, so a duration of 754 shows 34 seconds next to the
                // minute count.
                int durationInSeconds = course.getDuration() % 60;
                String duration = durationInMinutes + " " + getContext().getResources().getQuantityString(R.plurals.minutes, durationInMinutes, durationInMinutes) + " " + durationInSeconds + " " + getContext().getResources().getQuantityString(R.plurals.second, durationInSeconds, durationInSeconds);
                mDuration.setText(duration);
                time.setVisibility(View.VISIBLE);
                mCompleted.setVisibility(View.VISIBLE);

                int modulesCount = course.getModulesCount();
                String modules = " - " + modulesCount + " " + getContext().getResources().getQuantityString(R.plurals.modules, modulesCount, modulesCount);
                mModuleCount.setText(modules);
            } else {
                mCourseName.setText(getString(R.string.no_course));
            }
            initUsersPhotos(mUserList);

            // Shown as month-day-year plus 12-hour time with AM/PM, in English whatever the device
            // locale is.
            if (mSelectedDate != null) {
                String date = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(mSelectedDate);
                String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(mSelectedDate);
                tvDate.setText(date + " at " + time);
            }
        }




    /**
     * Fills the three avatar slots from the participant list and hides slots beyond the list size.
     * When there are more users than slots, the last slot becomes a counter instead of an avatar.
     * With five users, slots one and two show avatars and slot three shows the more background
     * with a count of 5 - 3 + 1 = 3: the third user plus the two beyond. An empty list hides every
     * slot.
     */
    private void initUsersPhotos(List<User> users) {
        // Reset first; only the overflow branch turns the counter back on.
        moreUsersText.setVisibility(View.GONE);
        for (int i = 0; i < usersPhotosList.size(); i++) {
            ImageView photoImageView = usersPhotosList.get(i);

            if (i < users.size()) {
                photoImageView.setVisibility(View.VISIBLE);
                User user = users.get(i);

                if (i == usersPhotosList.size() - 1) {
                    if (users.size() == usersPhotosList.size()) {
                        loadImage(user, photoImageView);
                    } else {
                        // The last slot shows how many users don't fit
                        int usersCount = users.size() - usersPhotosList.size() + 1;
                        Glide.with(getContext())
                                .load(R.drawable.more_user_background)
                                .into(photoImageView);
                        moreUsersText.setVisibility(View.VISIBLE);
                        moreUsersText.setText(getContext().getString(R.string.more_users, usersCount));
                    }
                } else {
                    loadImage(user, photoImageView);
                }
            } else {
                photoImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the encoded avatar URL and falls back to the default image while loading or on error;
     * a null user gets the default image directly.
     */
    private void loadImage(User user, ImageView photoImageView) {
        if (user != null) {
            Glide.with(getContext())
                    .load(UrlUtils.encodeUrl(user.getAvatarPath()))
                    .apply(new RequestOptions()
                            .error(R.drawable.default_user_image)
                            .placeholder(R.drawable.default_user_image))
                    .into(photoImageView);
        } else {
            Glide.with(getContext()).load(R.drawable.default_user_image).into(photoImageView);
        }
    }

    @OnClick(R.id.group_meditation_pick_course)
    void onCoursePickClick() {
        navigationListener.navigateToFragment(NavigationHelper.COURSE_PICKER);
    }

    /**
     * Hides the name field's cursor, then opens the date screen prefilled with the session's date
     * in edit mode, otherwise with the current selection, otherwise empty. The date string uses
     * the same pattern that onViewCreated parses back.
     */
    @OnClick(R.id.group_meditation_pick_date_time)
    void onDateTimePickClick() {
        mNameInput.setCursorVisible(false);
        if (session != null) {
            String groupDate = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
                    .format(session.getEventDate());
            navigationListener.navigateToFragment(NavigationHelper.SET_DATE, SetDateFragment.getBundle(groupDate));
        } else if (mSelectedDate != null) {
            String groupDate = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
                    .format(mSelectedDate);
            navigationListener.navigateToFragment(NavigationHelper.SET_DATE, SetDateFragment.getBundle(groupDate));
        } else {
            navigationListener.navigateToFragment(NavigationHelper.SET_DATE, null);
        }
    }

    /**
     * Hands the current participants to the friend picker; the picker's result replaces mUserList
     * in onViewCreated.
     */
    @OnClick(R.id.group_meditation_pick_friends)
    void onFriendsPickClick() {
        navigationListener.navigateToFragment(NavigationHelper.FRIEND_PICKER, FriendPickerFragment.getBundle((ArrayList<User>) mUserList));
    }

    /**
     * Checks the input and builds a GroupEvent owned by the current user, tagged with the device
     * time zone ID. It posts a create or an update request unless the chosen time has already
     * passed. The progress indicator shown here is hidden by the matching done or error handler.
     */
    @OnClick(R.id.group_meditation_send_invite_button)
    void onSendInviteClick() {
        if (!checkRequiredField()) {
            return;
        }
        TimeZone timeZoneDevice = TimeZone.getDefault();
        GroupEvent event = new GroupEvent();
        event.setOwner(UserManager.getCurrentUser());
        event.setCourse(meditationCourse);
        event.setName(mNameInput.getText().toString());
        event.setPrivate(mIsPrivateSwitch.isOn());
        event.setTimeZone(timeZoneDevice.getID());
        List<EventParticipant> mEventParticipantList = new ArrayList<>();
        for (User user : mUserList) {
            mEventParticipantList.add(new EventParticipant(user));
        }
        // A selected time earlier than now only shows a toast; nothing is posted and no progress
        // is shown.
        if ((new Date()).after(mSelectedDate)) {
            showToast(getString(R.string.today_future));
        } else {
            event.setDate(mSelectedDate);
            event.setParticipantList(mEventParticipantList);
            if (session == null) {
                MainThreadBus.getInstance().post(new CreateGroupSessionEvent.OnStart(event));
            } else {
                // Update requests carry the existing session's object ID so that session is the
                // one changed.
                event.setObjectId(session.getObjectId());
                MainThreadBus.getInstance().post(new UpdateGroupSessionEvent.OnStart(event));
            }
            showProgress();
        }
    }

    @OnClick(R.id.cancel)
    void onBackButtonPressed() {
        getActivity().onBackPressed();
    }

    /**
     * Handles the bus reply to a create request. It builds a summary with the member count and the
     * formatted date, and on OK replaces this screen with the session details without keeping it
     * in the back history.
     */
    @Subscribe
    public void createGroupSessionSuccess(CreateGroupSessionEvent.OnDone event) {
        hideProgress();
        ConverterUtils.convertDate(event.getData().getEventDate());
        GroupSessionResponse response = event.getData();
        int usersCount = response.getUserGroupSessions().size();
        String date = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)
                .format(response.getEventDate());
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                .format(response.getEventDate());
        String d = date + " at " + time;
        String message = getString(R.string.it_is_sheduled) + " " + usersCount + " " + getString(R.string.will_occur) + " " + d;
        new AlertDialog.Builder(getContext()).setTitle(R.string.you_created_event).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
            navigationListener.navigateToFragmentWithoutHistory(NavigationHelper.GROUP_EVENT_DETAILS, GroupEventDetailsFragment.getBundle(response));
        }).show();
    }


    /**
     * Create failed: the progress indicator is hidden and the error text is shown as a toast.
     */
    @Subscribe
    public void createGroupSessionError(CreateGroupSessionEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    /**
     * Handles the bus reply to an update. It shows the same kind of summary, and on OK stores the
     * updated session as this fragment's result and goes back.
     */
    @Subscribe
    public void updateGroupSessionSuccess(UpdateGroupSessionEvent.OnDone event) {
        hideProgress();
        GroupSessionResponse response = event.getData();
        int usersCount = response.getUserGroupSessions().size();
        String date = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)
                .format(response.getEventDate());
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                .format(response.getEventDate());
        String d = date + " at " + time;
        String message = getString(R.string.it_is_sheduled) + " " + usersCount + " " +getString(R.string.will_occur) + " " + d;
        new AlertDialog.Builder(getContext()).setTitle(R.string.you_updated_event).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
            // Saved before going back so the details screen can read the updated session through
            // parseBundle.
            saveResult(response);
            getActivity().onBackPressed();
        }).show();
    }

    /**
     * Stores the session under KEY_GROUP_SESSION so that parseBundle can read it from the
     * navigation results.
     */
    private void saveResult(GroupSessionResponse session) {
        Bundle previousResult = new Bundle();
        previousResult.putParcelable(KEY_GROUP_SESSION, session);
        navigationListener.saveFragmentResults(previousResult);
    }


    /**
     * Update failed: the progress indicator is hidden and the error text is shown as a toast.
     */
    @Subscribe
    public void updateGroupSessionError(UpdateGroupSessionEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    /**
     * Checks course, date and participants in that order, shows a toast for the first one missing
     * and returns false; true means all three are set.
     */
    private boolean checkRequiredField() {
        if (meditationCourse == null) {
            showToast(R.string.toast_need_course);
            return false;
        }

        if (mSelectedDate == null) {
            showToast(R.string.toast_need_date);
            return false;
        }

        if (mUserList.size() == 0) {
            showToast(R.string.friend_selection_error);
            return false;
        }
        return true;
    }

    private void showDateTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(mGroupDate == null ? new Date() : mGroupDate);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
            calendar.setTime(mGroupDate == null ? new Date() : mGroupDate);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (view1, hourOfDay, minute) -> {
                calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                mGroupDate = calendar.getTime();
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Arguments for opening the screen with a course and, when editing, an existing session;
     * either may be null.
     */
    public static Bundle getBundle(MeditationCourse course,GroupSessionResponse session) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MEDITATION_COURSE, course);
        bundle.putParcelable(KEY_SESSION_ID, session);
        return bundle;
    }

    /**
     * Reads the updated session stored by saveResult; null when the results bundle holds none.
     */
    public static GroupSessionResponse parseBundle(Bundle results) {
        return results.getParcelable(KEY_GROUP_SESSION);
    }

    /**
     * Arguments for starting a new event with one friend already chosen.
     */
    public static Bundle getBundle(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_FRIEND_ID, user);
        return bundle;
    }
}
