/*
 * Shows a meditation course that was opened from a notification and lists its modules.
 * onViewCreated posts a course request for the group identifier in the arguments. The success
 * handler stores the course, fills the header and requests that course's modules for the current
 * user. The module result builds the list adapter, and later completion and download events update
 * rows in it. Tapping a module or the unlock banner applies the subscriber rule: premium users and
 * courses with progress open the module screen, and other subscriber-only courses go to the
 * subscription screen.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.TorleRix.Mindfulness.event.FetchMeditationCourseFromNotiEvent;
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

public class NotificationCourseFragment extends BaseFragment {

  private static final String KEY_GROUP_IDENTIFIER = "group_identifire";
  private static final String KEY_NOTFI = "noti";
  @BindView(R.id.meditate_course_toolbar) ViewGroup mToolbarGroup;
  @BindView(R.id.meditate_course_unlock) ViewGroup mUnlock;
  @BindView(R.id.meditate_course_background) ImageView mBackgroundImage;
  @BindView(R.id.meditate_course_overlay) ImageView mGradientOverlay;
  @BindView(R.id.meditate_course_title) TextView mTitleText;
  @BindView(R.id.meditate_course_description) TextView mDescriptionText;
  @BindView(R.id.meditate_course_duration) TextView mDurationText;
  @BindView(R.id.meditate_course_modules_recycler) RecyclerView mModulesRecycler;
  @BindView(R.id.meditate_course_progress) ProgressBar mProgressBar;
  @BindView(R.id.meditate_course_modules_no_data) TextView mNoDataText;


  /**
   * Builds the arguments this fragment reads: the group identifier is read in onViewCreated, and
   * the flag is copied into noti in onCreate.
   */
  public static Bundle getBundle(String id, boolean noti) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_GROUP_IDENTIFIER, id);
    bundle.putBoolean(KEY_NOTFI, noti);
    return bundle;
  }

  /**
   * Null until the notification course fetch succeeds; initLayout and the module-result filter
   * both depend on it.
   */
  private MeditationCourse mMeditationCourse;
  /**
   * Null until modules arrive; fetchData uses it to choose between a new request and reattaching,
   * and the update handlers skip work while it is null.
   */
  private CourseModuleListAdapter mAdapter;
    boolean noti;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_meditate_course;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key yields false.
      noti = bundle.getBoolean(KEY_NOTFI);
    }
  }

  @Override public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    String groupIdentifier = getArguments().getString(KEY_GROUP_IDENTIFIER);
    // The progress bar stays visible until one of the two FetchMeditationCourseFromNotiEvent
    // handlers below runs.
    showProgress();
    MainThreadBus.getInstance().post(new FetchMeditationCourseFromNotiEvent.OnStart(groupIdentifier));
  }

    @Subscribe
    public void FetchMeditationCourseFromNotiSuccess(
            FetchMeditationCourseFromNotiEvent.OnDone event) {
        // The course must be stored before initLayout, which returns early when it is null.
        mMeditationCourse = event.getData().getCourse();
        initLayout();
        // Modules are requested by the course object id, which onModulesFetchedDone later compares
        // against the response.
        fetchData(event.getData().getCourse().getObjectId());
    }

    @Subscribe
    public void FetchMeditationCourseFromNotiError(
            FetchMeditationCourseFromNotiEvent.OnError event) {
        // On failure only the spinner is hidden; the header and module list stay unfilled.
        hideProgress();
    }


  /**
   * The first call posts a module request for the current user and this course; once an adapter
   * exists, it is reattached instead and nothing is fetched again.
   */
  private void fetchData(String id) {
    User user = UserManager.getCurrentUser();
    if(mAdapter == null) {
      showProgress();
      mModulesRecycler.setVisibility(View.VISIBLE);
      mNoDataText.setVisibility(View.GONE);
      // The request carries the current user's object id and the course id; its answer arrives in
      // onModulesFetchedDone or onModulesFetchedError.
      MainThreadBus.getInstance().post(new FetchCourseModulesEvent.OnStart(new FetchCourseModulesModel(user.getObjectId(), id)));
    } else {
      // A new layout manager is set alongside the existing adapter, so the already-loaded modules
      // show again without a network round trip.
      mModulesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
      mModulesRecycler.setAdapter(mAdapter);
    }
  }

  @Subscribe
  public void onModulesFetchedDone(FetchCourseModulesEvent.OnDone event) {
    FetchCourseModulesResponse response = event.getData();
    // The shared bus delivers every module response, so responses that arrive before the course is
    // loaded, or that belong to another course id, are dropped.
    if(mMeditationCourse == null || !response.getCourseId().equals(mMeditationCourse.getObjectId())) return;

    hideProgress();
    initModuleList(response.getModules());
  }

  @Subscribe
  public void onModulesFetchedError(FetchCourseModulesEvent.OnError event) {
    // A failed fetch swaps the list for the no-data text and shows the message carried by the
    // event.
    hideProgress();
    mModulesRecycler.setVisibility(View.GONE);
    mNoDataText.setVisibility(View.VISIBLE);
    showToast(event.getData());
  }

  @Subscribe
  public void onModuleCompleted(CompleteModuleEvent.OnDone event) {
    CompleteModuleResultModel result = event.getData();
    if(mAdapter != null) {
      // The completed module from the result is handed to the adapter so its row can be refreshed.
      mAdapter.updateItem(result.getModule());
    }
  }

  @Subscribe
  public void onModuleDownloaded(DownloadFinishEvent.OnDone event) {
    DownloadFinishModel result = event.getData();
    if(mAdapter != null) {
      // Downloads are matched by module id only.
      mAdapter.updateDownloadedItem(result.getModuleId());
    }
  }

  @Override public void showProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  private void initLayout() {
    if(mMeditationCourse == null) return;

    // The cover image is blurred with radius 25, and the goals background is shown until it loads.
    Glide.with(getContext())
        .load(mMeditationCourse.getCoverImagePath())
        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
        .apply(new RequestOptions().placeholder(R.drawable.goals_background))
        .into(mBackgroundImage);

    // The overlay gradient is fixed for this screen rather than taken from the course.
    BackgroundImageUtils.setupGradient(
        mGradientOverlay,
        new MainCategoryGradient(0.75, Arrays.asList("A9A9A9", "31596b")));

    // The unlock banner is shown only for a subscriber-only course when the user is not premium
    // and the course progress is 0 or less; for example, progress 0 for a non-premium user shows
    // it, and progress 3 hides it.
    if(mMeditationCourse.isOnlyForSubscribers()) {
      if(user.isPremium()) {
        mUnlock.setVisibility(View.GONE);
      } else {
        if(mMeditationCourse.getProgress() > 0) {
          mUnlock.setVisibility(View.GONE);
        } else {
          mUnlock.setVisibility(View.VISIBLE);
        }
      }
    } else {
      mUnlock.setVisibility(View.GONE);
    }
    mTitleText.setText(mMeditationCourse.getName());
    // For a course with 5 modules this reads "5 module(s) available".
    mDescriptionText.setText(mMeditationCourse.getModulesCount() + " module(s) available");
    // The minutes string resource is a format string that receives the course duration.
    mDurationText.setText(String.format(getString(R.string.minutes),
            mMeditationCourse.getDurationInMinutes()));
  }

  private void initModuleList(final List<MeditationModule> modules) {
    ParseUser currentUser = ParseUser
        .getCurrentUser();

    mAdapter = new CourseModuleListAdapter(getContext(), modules, module -> {

      // The same rule as the unlock banner is applied at tap time, so locked modules lead to the
      // subscription screen instead of opening.
      if(mMeditationCourse.isOnlyForSubscribers()) {
        if(user.isPremium()) {
          openModule(modules, module);
        } else {
          if(mMeditationCourse.getProgress() > 0) {
            openModule(modules, module);
          } else {
            navigationListener.navigateToFragment(NavigationHelper.SUBSCRIPTION);
          }
        }
      } else {
        openModule(modules, module);
      }
    }, currentUser);

    // A layout manager is set together with the adapter because the recycler cannot lay out items
    // without one.
    mModulesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    mModulesRecycler.setAdapter(mAdapter);

    // The list slides in from the bottom over 500 ms each time the modules are loaded.
    ViewAnimator.animate(mModulesRecycler)
        .slideBottom()
        .duration(500)
        .start();
  }

  private void openModule(final List<MeditationModule> modules, MeditationModule module) {
    User user = UserManager.getCurrentUser();

    // The add-course request is posted only when both the user and the course exist, but
    // navigation below happens either way.
    if(user != null && mMeditationCourse != null) {
      MainThreadBus.getInstance()
          .post(new AddMeditationCourseEvent.OnStart(new AddMeditationCourseModel(user.getObjectId(), mMeditationCourse.getObjectId())));
    }

    // The module screen receives the whole module list, the tapped module's position in it and the
    // course.
    navigationListener.navigateToFragment(NavigationHelper.MEDITATE_MODULE, MeditateModuleFragment.getBundle(
        modules,
        MeditationModulesUtils.getPosition(modules, module),
        mMeditationCourse));

  }

  /**
   * Returns the index of the first module whose object id matches, or 0 when none matches, which
   * cannot be told apart from a match at the first position.
   */
  private int getItemPosition(MeditationModule module, List<MeditationModule> adapterModules) {
    for(MeditationModule m : adapterModules){
      if(m.getObjectId().equals(module.getObjectId())){
        return adapterModules.indexOf(m);
      }
    }
    return 0;
  }


  /**
   * Back is delegated to the hosting activity's back handling.
   */
  @OnClick(R.id.meditate_course_back) void onBackClick() {
    ((FragmentActivity) getActivity()).onBackPressed();
  }

  @OnClick(R.id.meditate_course_unlock) void onUnlockClick() {
      navigationListener.navigateToFragment(NavigationHelper.SUBSCRIPTION);
  }
}
