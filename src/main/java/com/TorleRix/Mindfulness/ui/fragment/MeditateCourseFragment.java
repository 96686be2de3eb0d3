/*
 * Shows one meditation course: a blurred cover image under a fixed gradient, the title, the module
 * count, the formatted duration, an unlock banner and a list of the course's modules. The course
 * arrives as a Parcelable in the fragment arguments, built by getBundle and read back in onCreate.
 * onViewCreated then lays out the header and asks for the modules by posting a fetch event on the
 * shared main-thread bus. Module results, errors, completions and finished downloads come back
 * through the Otto subscriber methods, which fill or update the adapter. Tapping a module or the
 * banner opens the module screen or the subscription screen, depending on the course's subscriber
 * flag, the user's premium status and the course progress.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.AddMeditationCourseEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.api.FetchCourseModulesEvent;
import com.TorleRix.Mindfulness.event.logic.DownloadFinishEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.DownloadFinishModel;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesModel;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesResponse;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.CourseModuleListAdapter;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;
import com.TorleRix.Mindfulness.utils.wrapper.MeditationModulesUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewanimator.ViewAnimator;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MeditateCourseFragment extends BaseFragment {

    private static final String KEY_MEDITATION_COURSE = "meditationCourse";

    /**
     * Builds the arguments for this fragment. onCreate reads the course back under the same key,
     * so a fragment created without this bundle has a null course and initLayout draws nothing.
     */
    public static Bundle getBundle(MeditationCourse meditationCourse) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MEDITATION_COURSE, meditationCourse);
        return bundle;
    }

    @BindView(R.id.meditate_course_toolbar)
    ViewGroup mToolbarGroup;
    @BindView(R.id.meditate_course_unlock)
    ViewGroup mUnlock;
    @BindView(R.id.meditate_course_background)
    ImageView mBackgroundImage;
    @BindView(R.id.meditate_course_overlay)
    ImageView mGradientOverlay;
    @BindView(R.id.meditate_course_title)
    TextView mTitleText;
    @BindView(R.id.meditate_course_description)
    TextView mDescriptionText;
    @BindView(R.id.meditate_course_duration)
    TextView mDurationText;
    @BindView(R.id.meditate_course_modules_recycler)
    RecyclerView mModulesRecycler;
    @BindView(R.id.meditate_course_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.meditate_course_modules_no_data)
    TextView mNoDataText;

    /**
     * Set once in onCreate from the arguments. Later methods read it for the IDs in requests, for
     * access gating and for navigation.
     */
    private MeditationCourse mMeditationCourse;
    /**
     * Created when the first module list arrives and kept when the view is created again, so
     * fetchData can reattach it instead of fetching again.
     */
    private CourseModuleListAdapter mAdapter;
    boolean noti;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_meditate_course;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMeditationCourse = args.getParcelable(KEY_MEDITATION_COURSE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header comes first, then the module request, since fetchData may attach an existing
        // adapter to the recycler bound for this view.
        initLayout();
        fetchData();
    }

    private void fetchData() {
        User currentUser = UserManager.getCurrentUser();

        // On the first view the adapter is null, so a fetch starts with the current user and
        // course IDs, the spinner shows, and the no-data text is hidden in case an earlier error
        // showed it. When the view is created again, the kept adapter and a new layout manager go
        // onto the new recycler and no request is made.
        if (mAdapter == null) {
            showProgress();
            mModulesRecycler.setVisibility(View.VISIBLE);
            mNoDataText.setVisibility(View.GONE);
            MainThreadBus.getInstance().post(new FetchCourseModulesEvent.OnStart(
                    new FetchCourseModulesModel(currentUser.getObjectId(), mMeditationCourse.getObjectId())));
        } else {
            mModulesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mModulesRecycler.setAdapter(mAdapter);
        }
    }

    @Subscribe
    public void onModulesFetchedDone(FetchCourseModulesEvent.OnDone event) {
        FetchCourseModulesResponse response = event.getData();
        // The bus is shared, so responses for other courses are ignored and the spinner keeps
        // running until the matching one arrives.
        if (!response.getCourseId().equals(mMeditationCourse.getObjectId())) {
            return;
        }
        hideProgress();
        List<MeditationModule> modules = response.getModules();
        initModuleList(modules);
    }

    @Subscribe
    public void onModulesFetchedError(FetchCourseModulesEvent.OnError event) {
        // Errors are not filtered by course. The list is swapped for the no-data text, and the
        // error payload is shown as a toast.
        hideProgress();
        mModulesRecycler.setVisibility(View.GONE);
        mNoDataText.setVisibility(View.VISIBLE);
        showToast(event.getData());
    }

    @Subscribe
    public void onModuleCompleted(CompleteModuleEvent.OnDone event) {
        CompleteModuleResultModel result = event.getData();
        // Completion events that come before the first module list exists are dropped, since there
        // is no adapter to update yet.
        if (mAdapter != null) {
            mAdapter.updateItem(result.getModule());
        }
    }

    @Subscribe
    public void onModuleDownloaded(DownloadFinishEvent.OnDone event) {
        DownloadFinishModel result = event.getData();
        // Marks the module with this ID as downloaded in the list, but only once the adapter
        // exists.
        if (mAdapter != null) {
            mAdapter.updateDownloadedItem(result.getModuleId());
        }
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void initLayout() {
        if (mMeditationCourse == null) {
            return;
        }

        // Loads the cover with a blur of radius 25 and shows the bundled goals background until
        // the image is ready.
        Glide.with(getContext())
                .load(mMeditationCourse.getCoverImagePath())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                .apply(new RequestOptions().placeholder(R.drawable.goals_background))
                .into(mBackgroundImage);

        // Every course gets the same fixed gradient overlay. It is not taken from the course.
        BackgroundImageUtils.setupGradient(mGradientOverlay,
                new MainCategoryGradient(0.75,
                        Arrays.asList("A9A9A9", "31596b")));

        // The unlock banner shows only when the course is subscriber-only, the user is not premium
        // and the course progress is zero or less. The same three checks gate module taps in
        // initModuleList.
        if (mMeditationCourse.isOnlyForSubscribers()) {
            if (user.isPremium()) {
                mUnlock.setVisibility(View.GONE);
            } else {
                if(mMeditationCourse.getProgress()> 0)
                mUnlock.setVisibility(View.GONE);
                else
                mUnlock.setVisibility(View.VISIBLE);
            }
        } else {
            mUnlock.setVisibility(View.GONE);
        }

        mTitleText.setText(mMeditationCourse.getName());
        mDescriptionText.setText(mMeditationCourse.getModulesCount() + " classes available");
        // Duration is in seconds. For 754, hours is 0, so the short format gets 12 minutes and 34
        // seconds. For 3725, the long format gets 1 hour and 2 minutes, and the 5 leftover seconds
        // are not shown.
        int minutes = (mMeditationCourse.getDuration() % 3600) / 60;
        int seconds = mMeditationCourse.getDuration() % 60;
        int hours = mMeditationCourse.getDuration() / 3600;
        if (hours == 0) {
            mDurationText.setText(
                    String.format(getContext().getString(R.string.course_duration2), minutes, seconds));
        } else {
            mDurationText.setText(
                    String.format(getContext().getString(R.string.course_duration3), hours, minutes));
        }
    }

    private void initModuleList(List<MeditationModule> modules) {
        ParseUser parseUser = ParseUser.getCurrentUser();
        // Non-premium users on a subscriber-only course with no progress are sent to the
        // subscription screen, and everyone else opens the module. The lambda captures this module
        // list, so navigation passes the list the adapter was built from.
        mAdapter = new CourseModuleListAdapter(getContext(),
                modules,
                module -> {
                    if (mMeditationCourse.isOnlyForSubscribers()) {
                        if (user.isPremium()) {
                            openModule(modules, module);
                        } else {
                            if(mMeditationCourse.getProgress()> 0)
                            openModule(modules, module);
                            else
                            navigationListener.navigateToFragment(NavigationHelper.SUBSCRIPTION);
                        }
                    } else {
                        openModule(modules, module);
                    }
                },
                parseUser);
        mModulesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mModulesRecycler.setAdapter(mAdapter);
        // Slides the list up from the bottom over 500 ms once it is attached.
        ViewAnimator.animate(mModulesRecycler).slideBottom().duration(500).start();
    }

    private void openModule(List<MeditationModule> modules, MeditationModule module) {
        User user = UserManager.getCurrentUser();
        // The course is recorded for the user only when both the user and the course are known,
        // but navigation to the module happens either way.
        if (user != null && mMeditationCourse != null) {
        MainThreadBus.getInstance().post(new AddMeditationCourseEvent.OnStart(
                    new AddMeditationCourseModel(user.getObjectId(), mMeditationCourse.getObjectId())));
        }
        // Passes the whole list with the tapped module's position, so the module screen receives
        // the module together with the rest of its course.
        navigationListener.navigateToFragment(NavigationHelper.MEDITATE_MODULE,
                MeditateModuleFragment.getBundle(modules,
                        MeditationModulesUtils.getPosition(modules, module),
                        mMeditationCourse));
    }

    private int getItemPosition(MeditationModule item, List<MeditationModule> list) {
        for (MeditationModule m : list) {
            if (m.getObjectId().equals(item.getObjectId())) {
                return list.indexOf(m);
            }
        }
        return 0;
    }

    @OnClick(R.id.meditate_course_back)
    void onBackClick() {
        // The back arrow behaves like the system back key.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.meditate_course_unlock)
    void onUnlockClick() {
        navigationListener.navigateToFragment(NavigationHelper.SUBSCRIPTION);
    }
}
