/*
 * Shows a list of meditation courses of one kind, optionally narrowed by a search or filter, and
 * reacts to the results of course requests posted on the app's event bus. onCreate reads the
 * course type and filter from the arguments. onViewCreated first applies any result handed back by
 * the search or filter screens, then either reuses the list already loaded or posts a fetch
 * request. The @Subscribe handlers then build the adapter or show the empty state. The adapter and
 * the summary text outlive the view, so coming back to this screen redraws the old list without a
 * new request unless the filter changed.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.AddMeditationCourseToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.api.FetchCoursesEvent;
import com.TorleRix.Mindfulness.event.api.UserCourseAddedEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.FetchCoursesModel;
import com.TorleRix.Mindfulness.event.model.FetchCoursesResponse;
import com.TorleRix.Mindfulness.event.ui.DrawerToggleClickEvent;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.ItemFavouriteListener;
import com.TorleRix.Mindfulness.ui.adapter.MeditationCourseListAdapter;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MeditateFragment extends BaseFragment {

    @BindView(R.id.meditate_title)
    TextView mTitle;
    @BindView(R.id.meditate_description)
    TextView mDescription;
    @BindView(R.id.meditate_courses_recycler)
    RecyclerView mCoursesRecycler;
    @BindView(R.id.meditate_courses_no_data)
    TextView mNoDataText;

    @BindView(R.id.no_data)
    RelativeLayout no_data;

    @BindView(R.id.search)
    FrameLayout search;

    @BindView(R.id.reset)
    FrameLayout reset;

    @BindView(R.id.meditate_courses_progress)
    ProgressBar mProgressBar;
    /**
     * Picks which set of courses the fetch asks for and which title initLayout shows; titles exist
     * for 1 to 6, and 3 is used when no arguments are given.
     */
    @FetchCoursesModel.CoursesType
    private int coursesType;
    /**
     * Current search or filter criteria, or null for none; sent with every fetch and handed to the
     * search and filter screens so they open on the current criteria.
     */
    private FilterInfoModel filterInfo;
    /**
     * Summary from the last successful fetch; it is assigned in onCourseFetchedDone before
     * mAdapter is created, so it is set whenever initLayout finds mAdapter non-null.
     */
    private String mSummary;

    /**
     * Also acts as the "already loaded" flag: non-null makes initLayout reattach this list instead
     * of fetching, and null forces a new fetch.
     */
    private MeditationCourseListAdapter mAdapter;
    private static final String TYPE_COURSES_TYPE = "coursesType";
    private static final String TYPE_FILTER_INFO = "filterInfo";

    /**
     * Without a filter, onCreate's getParcelable finds no filter key and filterInfo stays null.
     */
    public static Bundle getBundle(@FetchCoursesModel.CoursesType int coursesType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_COURSES_TYPE, coursesType);
        return bundle;

    }

    public static Bundle getBundle(@FetchCoursesModel.CoursesType int coursesType, FilterInfoModel filterInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_COURSES_TYPE, coursesType);
        bundle.putParcelable(TYPE_FILTER_INFO, filterInfo);
        return bundle;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_meditate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments that lack the type key, getInt returns 0, which matches no title branch
        // in initLayout and leaves the title unchanged.
        Bundle arguments = getArguments();
        if (arguments != null) {
            coursesType = arguments.getInt(TYPE_COURSES_TYPE);
            filterInfo = arguments.getParcelable(TYPE_FILTER_INFO);
        } else {
            coursesType = 3;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before initLayout: a new search or filter result clears mAdapter here, so
        // initLayout fetches with the new criteria instead of redrawing the old list.
        proceedFragmentResult();
        if (UserManager.getCurrentUser() != null) {
            initLayout();
        } else {

            // Not logged in: no fetch is made, and the empty state offers the search and reset
            // buttons with a login message.
            mCoursesRecycler.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            mNoDataText.setText(R.string.need_login);
            showToast(R.string.need_login);
        }

    }

    /**
     * Both parsers are tried on the same result bundle; if both return criteria, the filter result
     * wins because it is assigned last.
     */
    private void proceedFragmentResult() {
        Bundle result = navigationListener.getFragmentResults();
        if (result != null) {
            FilterInfoModel searchResult = SearchCoursesFragment.parseResult(result);
            if (searchResult != null) {
                filterInfo = searchResult;
                clearData();
            }
            FilterInfoModel filterResult = FilterCoursesFragment.parseResult(result);
            if (filterResult != null) {
                filterInfo = filterResult;
                clearData();
            }
        }
    }

    private void clearData() {
        mAdapter = null;
    }

    /**
     * Reached only when a current user exists, which fetchData relies on to read the user's object
     * id.
     */
    private void initLayout() {
        if (mAdapter == null) {
            fetchData();
        } else {
            mCoursesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mCoursesRecycler.setAdapter(mAdapter);
            // String.replace changes every match, so a summary of "3 modules, 2 modules left"
            // becomes "3 classes, 2 classes left".
            if (mSummary.contains("modules")){
                mSummary = mSummary.replace("modules","classes");
            }

            mDescription.setText(mSummary);
            // A list that loaded empty shows the empty state again after the view is rebuilt, as
            // onCourseFetchedDone did the first time.
            if(mAdapter.getCourseCount()==0){
                mCoursesRecycler.setVisibility(View.GONE);
                mNoDataText.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.VISIBLE);
                reset.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
                mNoDataText.setText(R.string.no_course_available);
            }
        }
        // Any other value keeps the title set in the layout.
        if (coursesType == 1) {
            mTitle.setText(R.string.all_meditation_courses);
        } else if (coursesType == 2) {
            mTitle.setText(R.string.newest_courses);
        } else if (coursesType == 3) {
            mTitle.setText(R.string.meditate_title);
        } else if (coursesType == 4) {
            mTitle.setText(R.string.search_results);
        } else if (coursesType == 5) {
            mTitle.setText("courses for user goals");
        } else if (coursesType == 6) {
            mTitle.setText("Current Courses");
        }
    }

    /**
     * The request is asynchronous: progress stays visible until onCourseFetchedDone or
     * onCourseFetchedError hides it, and with no network only the empty state with an offline
     * message is shown.
     */
    private void fetchData() {
        User currentUser = UserManager.getCurrentUser();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            showProgress();
            mCoursesRecycler.setVisibility(View.VISIBLE);
            mNoDataText.setVisibility(View.GONE);
            no_data.setVisibility(View.GONE);
            reset.setVisibility(View.GONE);
            search.setVisibility(View.GONE);

            MainThreadBus.getInstance()
                    .post(new FetchCoursesEvent.OnStart(new FetchCoursesModel(currentUser.getObjectId(),
                            filterInfo,
                            true,
                            coursesType
                    )));
        } else {
            mCoursesRecycler.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            mNoDataText.setText(R.string.toast_no_internet_connection);
        }

    }

    /**
     * Acts only while a list is shown; the returned flag gives the new state, true for added and
     * false for removed, which picks the toast.
     */
    @Subscribe
    public void addToFavouriteSuccess(AddMeditationCourseToFavouriteEvent.OnDone onDone) {
        if (favouriteListener != null && mAdapter != null) {
            hideProgress();
            Boolean isFavourite = onDone.getData();
            if (isFavourite) {
                showToast(R.string.added_favourite);
            } else {
                showToast(R.string.removed_favourite);
            }
        }
    }

    @Subscribe
    public void addToFavouriteError(AddMeditationCourseToFavouriteEvent.OnError onError) {
        showToast(R.string.Error_favourite);
        hideProgress();
    }

    /**
     * Passed to each adapter item; a tap posts the favourite request to the bus and remembers the
     * tapped course for getFavouriteItem.
     */
    private ItemFavouriteListener favouriteListener = new ItemFavouriteListener() {
        private MeditationCourse course;

        @Override
        public void isFavourite(boolean isFavourite, Object data) {
            // This local shadows the field; the field is only set through setFavouriteItem below.
            MeditationCourse course = (MeditationCourse) data;
            MainThreadBus.getInstance()
                    .post(new AddMeditationCourseToFavouriteEvent.OnStart(new AddMeditationCourseToFavouriteModel(
                            course.getObjectId(), isFavourite,
                            UserManager.getCurrentUser().getObjectId())));
            setFavouriteItem(course);
            // The spinner shown here is hidden by addToFavouriteSuccess or addToFavouriteError.
            MeditateFragment.this.showProgress();
        }


        @Override
        public Object getFavouriteItem() {
            return course;
        }

        @Override
        public void setFavouriteItem(Object item) {
            course = (MeditationCourse) item;
        }
    };

    /**
     * Replaces any earlier adapter; a tap on a course opens the course screen with that course's
     * bundle, and the list slides in from the bottom over 500 ms.
     */
    private void initCoursesList(List<MeditationCourse> courses) {

        ParseUser user = ParseUser.getCurrentUser();

        mAdapter = new MeditationCourseListAdapter(courses, favouriteListener, course ->
                navigationListener.navigateToFragment(NavigationHelper.MEDITATE_COURSE, MeditateCourseFragment.getBundle(course)),user);
        mCoursesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mCoursesRecycler.setAdapter(mAdapter);
        ViewAnimator.animate(mCoursesRecycler)
                .slideBottom()
                .duration(500)
                .start();
    }

    @OnClick(R.id.meditate_hamburger_button)
    void hamburgerClick() {
        MainThreadBus.getInstance().post(new DrawerToggleClickEvent());
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Visibility is reset to "list shown" first, then switched back to the empty state if the list
     * is null or empty.
     */
    @Subscribe
    public void onCourseFetchedDone(FetchCoursesEvent.OnDone onDone) {
        hideProgress();
        mCoursesRecycler.setVisibility(View.VISIBLE);
        mNoDataText.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        reset.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        FetchCoursesResponse response = onDone.getData();
        mSummary = response.getSummary();

        // Same wording change as in initLayout, applied before the summary is stored, so a reused
        // summary already reads "classes".
        if (mSummary.contains("modules")){
            mSummary = mSummary.replace("modules","classes");
        }
        mDescription.setText(mSummary);
        if (response.getCourseList() != null && !response.getCourseList().isEmpty()) {
        } else {
            mCoursesRecycler.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            mNoDataText.setText(R.string.no_course_available);
        }
        // Runs even for an empty list, so mAdapter is still set and initLayout can later tell an
        // empty list apart from one that has not loaded yet.
        initCoursesList(response.getCourseList());

    }

    @Subscribe
    public void onCourseFetchedError(FetchCoursesEvent.OnError onError) {
        hideProgress();
        mCoursesRecycler.setVisibility(View.GONE);
        mNoDataText.setVisibility(View.VISIBLE);
        no_data.setVisibility(View.VISIBLE);
        reset.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);
        mNoDataText.setText(R.string.cant_fetch_courses);
        // The error payload from the event is shown as a toast next to the fixed "can't fetch"
        // text.
        showToast(onError.getData());
    }

    @Subscribe
    public void onUserCourseCreated(UserCourseAddedEvent event) {
        MeditationCourse data = event.getData();
        if (mAdapter != null) {
            mAdapter.updateItem(data);
        }
    }

    @Subscribe
    public void onModuleCompleted(CompleteModuleEvent.OnDone onDone) {
        CompleteModuleResultModel model = onDone.getData();
        if (mAdapter != null) {
            mAdapter.updateItem(model.getMeditationCourseIdentifier(), model.getProgress());
        }
    }

    @OnClick(R.id.meditate_search_button)
    void search() {
        navigationListener.navigateToFragment(NavigationHelper.SEARCH_COURSES,
                SearchCoursesFragment.getBundle(filterInfo));
    }

    /**
     * Does the same as search() but is bound to the search button in the empty state.
     */
    @OnClick(R.id.search)
    void Nosearch() {
        navigationListener.navigateToFragment(NavigationHelper.SEARCH_COURSES,
                SearchCoursesFragment.getBundle(filterInfo));
    }

    @OnClick(R.id.reset)
    void resetsearch() {
        User currentUser = UserManager.getCurrentUser();
        if (currentUser == null) {
            showToast(R.string.need_login);
            return;
        }
        filterInfo = null;

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            showProgress();
            mCoursesRecycler.setVisibility(View.VISIBLE);
            mNoDataText.setVisibility(View.GONE);
            no_data.setVisibility(View.GONE);
            reset.setVisibility(View.GONE);
            search.setVisibility(View.GONE);

            MainThreadBus.getInstance()
                    .post(new FetchCoursesEvent.OnStart(new FetchCoursesModel(currentUser.getObjectId(),
                            filterInfo,
                            true,
                            coursesType
                    )));
        } else {
            mCoursesRecycler.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            mNoDataText.setText(R.string.toast_no_internet_connection);
        }
    }

    @OnClick(R.id.meditate_filter_button)
    void filter() {
        navigationListener.navigateToFragment(NavigationHelper.FILTER_COURSES,
                FilterCoursesFragment.getBundle(filterInfo));
    }
}
