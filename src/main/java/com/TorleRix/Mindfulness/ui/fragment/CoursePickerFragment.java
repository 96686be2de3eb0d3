/*
 * Lists meditation courses so the user can pick one; the pick is returned in a Bundle under a
 * private key that parseBundle reads back. On view creation, with a logged-in user and network, it
 * posts a courses request on the main-thread bus; without network it shows a toast instead. The
 * done result fills the list or shows a no-course text, and the error result shows a failure text.
 * A subscriber-only course tapped by a non-premium user only shows a toast. Otherwise the course
 * is saved through navigationListener and the screen goes back. Progress here toggles this
 * layout's own ProgressBar.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchCoursesEvent;
import com.TorleRix.Mindfulness.event.model.FetchCoursesModel;
import com.TorleRix.Mindfulness.event.model.FetchCoursesResponse;
import com.TorleRix.Mindfulness.ui.adapter.MeditationCoursePickerAdapter;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment is used for picking a meditation course
 */
public class CoursePickerFragment extends BaseFragment {

    /**
     * The same key is used by saveResult to write the course and by parseBundle to read it.
     */
    private static final String KEY_MEDITATION_COURSE = "pickedMeditationCourse";

    @BindView(R.id.course_picker_recycler)
    RecyclerView mCourseRecycler;
    @BindView(R.id.course_picker_no_data)
    TextView mNoDataText;
    @BindView(R.id.course_picker_progress)
    ProgressBar mProgressBar;

    /**
     * Bundle.getParcelable returns null when the key is absent, so a caller may get null.
     */
    public static MeditationCourse parseBundle(Bundle bundle) {
        return (MeditationCourse) bundle.getParcelable(KEY_MEDITATION_COURSE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = UserManager.getCurrentUser();
        // Without a user, no request is sent and the progress bar keeps its layout state.
        if (user != null) {
            showProgress();
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                showProgress();
                MainThreadBus.getInstance().post(new FetchCoursesEvent.OnStart(new FetchCoursesModel(user.getObjectId(), true, 1)));
            } else {
                hideProgress();
                showToast(R.string.toast_no_internet_connection);
            }
        }
    }

    /**
     * Overridden so progress calls from this fragment toggle the bar in its own layout.
     */
    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Subscribe
    public void onCoursesFetchedDone(FetchCoursesEvent.OnDone event) {
        hideProgress();
        FetchCoursesResponse response = event.getData();
        if (response.getCourseList().isEmpty()) {
            mNoDataText.setVisibility(View.VISIBLE);
            mNoDataText.setText(R.string.no_course_available);
            mCourseRecycler.setVisibility(View.GONE);
        } else {
            mNoDataText.setVisibility(View.GONE);
            mCourseRecycler.setVisibility(View.VISIBLE);
        }
        // The adapter is set even for an empty list; in that case the list is hidden.
        initRecycler(response.getCourseList());
    }

    @Subscribe
    public void onCoursesFetchedError(FetchCoursesEvent.OnError event) {
        hideProgress();
        mNoDataText.setVisibility(View.VISIBLE);
        mNoDataText.setText(R.string.cant_fetch_courses);
        mCourseRecycler.setVisibility(View.GONE);
    }

    private void initRecycler(List<MeditationCourse> courseList) {
        // Read once, when the list is built, and used both by the adapter and by the premium check
        // in the click handler.
        ParseUser user = ParseUser.getCurrentUser();
        mCourseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseRecycler.setAdapter(new MeditationCoursePickerAdapter(courseList, course -> {
            // For example, a subscriber-only course tapped by a user without premium shows a
            // toast, and nothing is saved.
            if (course.isOnlyForSubscribers() && !user.isPremium()) {
                showToast(R.string.toast_not_premium_user);
                return;
            }
            // The result is saved before going back, so the previous screen can read it once it
            // returns.
            saveResult(course);
            getActivity().onBackPressed();
        }, user));
    }

    private void saveResult(MeditationCourse course) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MEDITATION_COURSE, course); // put MeditationCourse
        navigationListener.saveFragmentResults(bundle); // save result
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_picker;
    }
}
