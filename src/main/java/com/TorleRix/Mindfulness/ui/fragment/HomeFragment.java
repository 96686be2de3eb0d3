/*
 * Drives the home screen. When the view is created, it asks the event bus for a user count and
 * forwards any search filter result to the courses screen. It then loads goals and main
 * categories, or reuses lists cached from an earlier pass, and fills in the greeting or logs the
 * user out. Results come back through @Subscribe handlers on MainThreadBus, which update the goals
 * line, the two-column category grid and the progress bar. The cached lists are what later
 * handlers and fetchData read, so clearing one forces a fresh request.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.api.model.response.MainCategory;
import com.TorleRix.Mindfulness.event.GetAllUsersCountEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.AddMeditationCourseToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.api.FetchMainCategoriesEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserGoalsEvent;
import com.TorleRix.Mindfulness.event.api.UpdateUserGoals;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.FetchMainCategoriesModel;
import com.TorleRix.Mindfulness.event.ui.DrawerToggleClickEvent;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.ItemFavouriteListener;
import com.TorleRix.Mindfulness.ui.adapter.MainCategoriesAdapter;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.squareup.otto.Subscribe;

import java.util.List;

public class HomeFragment extends BaseFragment {

  public static final String IS_NEW_USER = "firstTime";

  @BindView(R.id.home_title) TextView mTitleText;
  @BindView(R.id.home_subtitle) TextView mSubTitleText;
  @BindView(R.id.home_current_goals) TextView mCurrentGoalsText;
  @BindView(R.id.home_main_categories_recycler) RecyclerView mCategoriesRecycler;
  @BindView(R.id.home_progress) ProgressBar mProgress;

  /**
   * Read once when the fragment instance is created, so initLayout greets whoever was current at
   * that moment, not when the view is shown.
   */
  User currentUser = UserManager.getCurrentUser();

  private boolean isNewUser;

  private List<Goal> userGoalList;
  private List<MainCategory> mainCategoryList;
  private MainCategoriesAdapter mAdapter;

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The count in the reply is never read; onGetUsersAmountSuccess only swaps in the join
    // subtitle when the reply arrives.
    MainThreadBus.getInstance().post(new GetAllUsersCountEvent.OnStart());

    proceedFragmentResult();

    // Data loading runs before the login check below, so requests are already posted even when the
    // user is then logged out.
    fetchData();


    // Both logged-in users and anonymous current users get the greeting; any other state is sent
    // to logout.
    if (UserManager.isLogged()) {
      initLayout();
    }else if(UserManager.getCurrentUser() != null && UserManager.getCurrentUser().isAnonymous()){
      initLayout();
    }else {
      AccountManager.getInstance().logout(getActivity());
    }
  }

  private void proceedFragmentResult() {
    // A non-null bundle carrying a parsed search filter sends the user straight to the courses
    // screen with that filter; otherwise home stays as it is.
    Bundle fragmentResults = navigationListener.getFragmentResults();
    if (fragmentResults != null) {
      FilterInfoModel result = SearchCoursesFragment.parseResult(fragmentResults);
      if (result != null) {
        navigationListener.navigateToFragment(NavigationHelper.COURSES,
            MeditateFragment.getBundle(4, result));
      }
    }
  }

  @Subscribe
  public void onGetUsersAmountSuccess(GetAllUsersCountEvent.OnDone countEvent) {
    mSubTitleText.setText(getString(R.string.join));
  }

  private void initLayout() {
    // For a new user only the title changes and the subtitle keeps whatever was already set. A
    // returning user with an empty or null first name gets the plain welcome.
    if (PreferenceUtils.getInstance().getKeyIsNewUser()) {
      mTitleText.setText(R.string.welcome);
    } else {
      String firstName = currentUser.getFirstName();
      if (firstName != null && !firstName.isEmpty()) {
        // The name is inserted into the welcome_back format string, so that string must hold
        // exactly one placeholder for it.
        mTitleText.setText(String.format(getString(R.string.welcome_back), firstName));
      } else {
        mTitleText.setText(R.string.welcome);
      }
      mSubTitleText.setText(R.string.glad_to_see);
    }
  }

  private void fetchData() {

    // A null list means nothing has been loaded yet. A non-null list, even an empty one, is
    // redrawn from memory without a new request.
    if (userGoalList == null) {
      UserManager.fetchGoals();
    } else {
      initGoals(userGoalList);
    }

    if (mainCategoryList == null) {
      User user = UserManager.getCurrentUser();
      // With no current user, no request is posted and the progress bar is left as it is.
      if (user != null) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
          showProgress();
          MainThreadBus.getInstance().post(new FetchMainCategoriesEvent.OnStart(new FetchMainCategoriesModel(user.getObjectId())));
        } else {
          showToast(R.string.toast_no_internet_connection);
        }
      }
    } else {
      initMainCategories(mainCategoryList);
    }

  }

  @Subscribe
  public void onGoalsFetched(FetchUserGoalsEvent result) {
    // The payload replaces the cached goal list, and a null payload hides the goals line.
    initGoals(result.getData());
  }

  @Subscribe
  public void onGoalsUpdatedDone(UpdateUserGoals updateEvent) {
    initGoals(updateEvent.getData());
    // Goals feed into which categories are shown, so the grid is hidden and a fresh category
    // request is posted. This assumes a current user exists, because getObjectId is called on it
    // directly.
    mCategoriesRecycler.setVisibility(View.GONE);
    showProgress();
    MainThreadBus.getInstance().post(new FetchMainCategoriesEvent.OnStart(new FetchMainCategoriesModel(UserManager.getCurrentUser().getObjectId())));
  }

  @Subscribe
  public void onMainCategoriesFetchDone(FetchMainCategoriesEvent.OnDone onDone) {
    hideProgress();
    // initMainCategories also stores the list in mainCategoryList, which is the field fetchData
    // checks on later passes.
    categoryList = onDone.getData();
    initMainCategories(categoryList);
  }

  private List<MainCategory> categoryList;

  @Subscribe
  public void onMainCategoriesFetchError(FetchMainCategoriesEvent.OnError onError) {
    hideProgress();
    showToast(onError.getData());
  }

  @Subscribe
  public void onModuleCompleted(CompleteModuleEvent.OnDone onDone) {
    CompleteModuleResultModel data = onDone.getData();
    // If the grid exists, only the matching course's progress is updated in place. Otherwise the
    // cached list is dropped so the next fetchData requests categories again.
    if (mAdapter != null) {
      mAdapter.updateCurrentCourse(data.getMeditationCourseIdentifier(), data.getProgress());
    } else {
      mainCategoryList = null;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_home;
  }

  @Override
  protected ActivityUIState getActivityUIState() {
    // Starts from the base fragment's state and changes only toolbar visibility.
    ActivityUIState state = super.getActivityUIState();
    state.isToolbarVisible = true;
    return state;
  }

  @Override public void showProgress() {
    mProgress.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgress() {
    mProgress.setVisibility(View.GONE);
  }

  /**
   * The list is cached even when null, so a later fetchData with a null list falls back to
   * fetching goals again.
   */
  private void initGoals(List<Goal> goals) {
    userGoalList = goals;
    if (userGoalList == null) {
      mCurrentGoalsText.setVisibility(View.GONE);
      return;
    }
    StringBuilder goalsList = new StringBuilder();
    for (Goal goal : userGoalList) {
      goalsList.append(goal.getName());
      // A separator follows each name except the one whose first index is the last position; for
      // example, goals A, B and C give "A, B, C".
      if (userGoalList.indexOf(goal) != userGoalList.size() - 1) {
        goalsList.append(", ");
      }
    }
    String currentGoalsString = String.format(getString(R.string.current_goals), goalsList);
    String end = getString(R.string.current_goals_end);
    // The two spaces separate the goals sentence from the trailing link text, and both spans below
    // start after the goals sentence. For example, a 20-character goals sentence and an
    // 8-character end give a span from 20 to 30, covering the spaces and the end text.
    Spannable spannable = new SpannableString(currentGoalsString + "  " + end);
    ClickableSpan goalsSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // The list that is current at click time is passed on, so editing goals later still opens
        // with the latest list.
        navigationListener.navigateToFragment(NavigationHelper.GOALS, GoalsFragment.getBundle(userGoalList));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The clickable part is drawn without an underline and in its own color, which the
        // ForegroundColorSpan over the same range also sets.
        ds.setColor(ContextCompat.getColor(getContext(), R.color.fb_blue_pressed));
      }
    };
    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.link_color)), currentGoalsString.length(),
        currentGoalsString.length() + end.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannable.setSpan(goalsSpan, currentGoalsString.length(), currentGoalsString.length() + end.length() + 2,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
    mCurrentGoalsText.setMovementMethod(LinkMovementMethod.getInstance());
    mCurrentGoalsText.setText(spannable);
    mCurrentGoalsText.setVisibility(View.VISIBLE);
    ViewAnimator.animate(mCurrentGoalsText).fadeIn().duration(500).start();
  }

  /**
   * Shared with every category adapter built in initMainCategories. Each toggle posts a favourite
   * request and remembers the course, and the progress bar stays visible until one of the
   * favourite done or error handlers hides it.
   */
  private ItemFavouriteListener favouriteListener = new ItemFavouriteListener() {

    private MeditationCourse course;

    @Override public void isFavourite(boolean favourite, Object item) {
      // The item is cast without a check, so adapters must pass MeditationCourse objects here.
      // This local shadows the listener's course field, which is set only through
      // setFavouriteItem.
      MeditationCourse course = (MeditationCourse) item;
      MainThreadBus.getInstance().post(
          new AddMeditationCourseToFavouriteEvent.OnStart(
              new AddMeditationCourseToFavouriteModel(
                  course.getObjectId(), favourite, UserManager.getCurrentUser().getObjectId()
              )
          )
      );
      setFavouriteItem(course);
      showProgress();
    }

    @Override public Object getFavouriteItem() {
      return course;
    }

    @Override public void setFavouriteItem(Object object) {
      this.course = (MeditationCourse) object;
    }
  };

  @Subscribe
  public void addToFavouriteSuccess(AddMeditationCourseToFavouriteEvent.OnDone doneEvent) {
    hideProgress();
    // The boolean payload decides the message: true shows the added toast, false shows the removed
    // toast.
    if (doneEvent.getData()) showToast(R.string.added_favourite);
    else showToast(R.string.removed_favourite);
  }

  @Subscribe
  public void addToFavouriteError(AddMeditationCourseToFavouriteEvent.OnError errorEvent) {
    hideProgress();
    showToast(R.string.Error_favourite);
  }

  private void initMainCategories(List<MainCategory> categories) {
    mainCategoryList = categories;
    mAdapter = new MainCategoriesAdapter(mainCategoryList, favouriteListener, this::onMainCategorySelected);
    // The grid has two columns; the lookup reads mAdapter each time it is asked, so it follows
    // whichever adapter was created last.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // View types 3 and 4 take half the row, all others the full row
        switch (mAdapter.getItemViewType(position)) {
          case 3:
          case 4:
            return 1;
          default:
            return layoutManager.getSpanCount();
        }
      }
    });
    mCategoriesRecycler.setVisibility(View.VISIBLE);
    mCategoriesRecycler.setLayoutManager(layoutManager);
    mCategoriesRecycler.setNestedScrollingEnabled(false);
    mCategoriesRecycler.setAdapter(mAdapter);
    ViewAnimator.animate(mCategoriesRecycler).slideBottom().duration(500).start();
  }

  private void onMainCategorySelected(MainCategory mainCategory) {
    // Each category type string leads to one destination. Unknown types do nothing, and
    // course-based types do nothing when the category has no course.
    if ("most_recommended_course".equals(mainCategory.getCategoryType())) {
      MeditationCourse course = mainCategory.getMeditationCourse();
      if (course != null) navigationListener.navigateToFragment(NavigationHelper.MEDITATE_COURSE, MeditateCourseFragment.getBundle(course));
    } else if ("current_course".equals(mainCategory.getCategoryType())) {
      navigationListener.navigateToFragment(NavigationHelper.COURSES, MeditateFragment.getBundle(6));
    } else if ("all_courses".equals(mainCategory.getCategoryType())) {
      navigationListener.navigateToFragment(NavigationHelper.COURSES, MeditateFragment.getBundle(1));
    } else if ("newest_courses".equals(mainCategory.getCategoryType())) {
      navigationListener.navigateToFragment(NavigationHelper.COURSES, MeditateFragment.getBundle(2));
    } else if ("featured_content".equals(mainCategory.getCategoryType())) {
      MeditationCourse course = mainCategory.getMeditationCourse();
      if (course != null) navigationListener.navigateToFragment(NavigationHelper.MEDITATE_COURSE, MeditateCourseFragment.getBundle(course));
    } else if ("join_to_network".equals(mainCategory.getCategoryType())) {
      // Sign-up is opened without a bundle.
      navigationListener.navigateToFragment(NavigationHelper.SIGN_UP);
    } else if ("courses_for_user_goals".equals(mainCategory.getCategoryType())) {
      navigationListener.navigateToFragment(NavigationHelper.COURSES, MeditateFragment.getBundle(5));
    }
  }

  @OnClick(R.id.home_hamburger_button) void hamburgerClick() {
    // The drawer is toggled by whoever listens for this event on the bus, not by the fragment
    // itself.
    MainThreadBus.getInstance().post(new DrawerToggleClickEvent());
  }

  @OnClick(R.id.home_search_button) void searchClick() {
    navigationListener.navigateToFragment(NavigationHelper.SEARCH_COURSES);
  }
}
