/*
 * Shows one GroupSessionResponse, passed in the arguments by getBundle and read back in onCreate.
 * onViewCreated fills the views from it, preferring an updated session left in the navigation
 * results by the edit form, and shows edit and delete only to the session's owner. Edit navigates
 * to CreateGroupEventFragment with the session and its course. Delete posts a request on the bus;
 * its OnDone reply toasts and goes back, and OnError shows the message.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.DeleteSessionEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.DeleteSessionModel;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.EventInvitedFriendsAdapter;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One group meditation event: name, date, privacy, course and the invited friends with their
 * answers. Its owner can edit or delete it.
 */
public class GroupEventDetailsFragment extends BaseFragment {

    /**
     * getBundle and parseBundle both use this key, so they must stay in step.
     */
    private static final String KEY_GROUP_SESSION = "group_session_details";

    @BindView(R.id.edit)
    TextView mEdit;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.event_course_name)
    TextView mCourseName;
    @BindView(R.id.event_short_message)
    TextView mDescription;
    @BindView(R.id.event_module_minutes)
    TextView mMinutes;
    @BindView(R.id.event_group_module_amount)
    TextView mModulesCount;
    @BindView(R.id.event_name)
    TextView mEventName;
    @BindView(R.id.event_privacy)
    TextView mPrivacy;
    @BindView(R.id.event_date)
    TextView mEventDate;
    @BindView(R.id.recycler_view_invited_friends)
    RecyclerView mRecyclerView;

    /**
     * Stays null without arguments. onViewCreated dereferences it, so the fragment needs the
     * bundle getBundle builds.
     */
    private GroupSessionResponse session;

    public static Bundle getBundle(GroupSessionResponse session) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GROUP_SESSION, session);
        return bundle;
    }

    /**
     * Reads the key getBundle writes; null when the bundle holds no session.
     */
    public static GroupSessionResponse parseBundle(Bundle bundle) {
        return bundle.getParcelable(KEY_GROUP_SESSION);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            session = parseBundle(getArguments());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_event_details;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base state and hides the bottom bar and navigation drawer for this
        // screen.
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isBottomBarVisible = false;
        uiState.isNavigationDrawerVisible = false;
        return uiState;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back from the edit form, the updated session it saved replaces the one shown.
        Bundle results = navigationListener.getFragmentResults();
        // Results that are missing or hold no session leave the session from the arguments in
        // place.
        if (results != null && CreateGroupEventFragment.parseBundle(results) != null) {
            session = CreateGroupEventFragment.parseBundle(results);
        }
        mEventName.setText(session.getName());
        // Without a date, the date view keeps whatever the layout gives it.
        if (session.getEventDate() != null) {
            // Locale.ENGLISH keeps the "at" text and the AM/PM marker in English on any device.
            // For example, 14:05 shows as 02:05 PM after the month-day-year part.
            mEventDate.setText(new SimpleDateFormat("MM-dd-yyyy 'at' hh:mm a", Locale.ENGLISH)
                    .format(session.getEventDate()));
        }
        mPrivacy.setText(session.isPrivate() ? R.string.event_private : R.string.event_public);

        MeditationCourse course = session.getCourse();
        // With no course, the course name, description, minutes and module count views are left
        // untouched.
        if (course != null) {
            mCourseName.setText(course.getName());
            mDescription.setText(course.getDetailedDescription());
            int minutes = course.getDurationInMinutes();
            // The plural resource picks its form from the count, so 1 and 10 minutes can take
            // different wording.
            mMinutes.setText(minutes + " " + getResources().getQuantityString(R.plurals.minutes, minutes));
            int modules = course.getModulesCount();
            // The text starts with " - ", so 3 modules reads " - 3 " followed by the plural form
            // for 3.
            mModulesCount.setText(" - " + modules + " " + getResources().getQuantityString(R.plurals.modules, modules));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the session's invitation list, which shows each invited friend's
        // answer.
        mRecyclerView.setAdapter(new EventInvitedFriendsAdapter(session.getUserGroupSessions()));

        // Ownership compares object ids. A null user or a session with no owner hides both
        // buttons.
        boolean isOwner = user != null && session.getOwner() != null
                && user.getObjectId().equals(session.getOwner().getObjectId());
        mEdit.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        mDelete.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // The listener is set for every viewer, but the button is visible only when the owner
        // check, which needs a non-null user, passed.
        mDelete.setOnClickListener(v -> {
            showProgress();
            MainThreadBus.getInstance().post(new DeleteSessionEvent.OnStart(
                    new DeleteSessionModel(session.getObjectId(), user.getObjectId())));
        });
    }

    @OnClick(R.id.edit)
    void editSession() {
        // Passing the course and the session opens the form for editing. Its saved session comes
        // back through getFragmentResults in onViewCreated.
        navigationListener.navigateToFragment(NavigationHelper.CREATE_GROUP_EVENT, CreateGroupEventFragment.getBundle(session.getCourse(), session));
    }

    @OnClick(R.id.back_button)
    void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onSessionDeleted(DeleteSessionEvent.OnDone event) {
        // On success the progress is hidden, a toast confirms, and back() leaves the page of the
        // deleted event.
        hideProgress();
        showToast(R.string.event_deleted);
        back();
    }

    @Subscribe
    public void onSessionDeleteError(DeleteSessionEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }
}
