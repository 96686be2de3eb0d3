/*
 * Shows the signed-in user's meditation progress: counts of courses, finished modules and hours
 * trained, a message from the server, and a list of finished modules whose rows can be favourited
 * or liked. The work runs through Otto bus events. onViewCreated posts a social-setting request
 * and a progress request. The setting reply fills the four sharing flags and only then asks for
 * the module list, whose reply builds the adapter with those flags. The progress reply fills the
 * counters on its own. Row actions post favourite or like requests and show the spinner, and the
 * matching done or error handler hides it again.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.ShareInfoEvent;
import com.TorleRix.Mindfulness.event.api.AddMeditationModuleToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserModulesEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserProgressEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.api.LikeMeditationModuleEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.FetchUserModulesResponse;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressModel;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressResponse;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.event.model.LikeMeditationModuleModel;
import com.TorleRix.Mindfulness.ui.adapter.CompletedCoursesAdapter;
import com.TorleRix.Mindfulness.ui.adapter.ItemFavouriteListener;
import com.TorleRix.Mindfulness.ui.adapter.ItemLikeListener;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProgressFragment extends BaseFragment{

    @BindView(R.id.progress_number_courses)
    TextView mNumberCourses;
    @BindView(R.id.progress_number_modules)
    TextView mNumberModules;
    @BindView(R.id.progress_number_hours)
    TextView mNumberHours;
    @BindView(R.id.progress_message)
    TextView mComplementaryMessage;
    @BindView(R.id.progress_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_progress)
    ProgressBar mProgress;
    @BindView(R.id.progress_courses)
    TextView mTextCourses;
    @BindView(R.id.progress_modules)
    TextView mTextModules;
    @BindView(R.id.progress_hours)
    TextView mTextHours;


    /**
     * Created anew each time a module list arrives and stays null until the first one does.
     */
    private CompletedCoursesAdapter mAdapter;
    /**
     * Sharing flags passed to the adapter. They stay null until a social-setting response arrives,
     * which is when the module list is requested.
     */
    Boolean google, share, facebook, facebook_share;

    /**
     * The adapter calls this when a row's favourite toggle changes. The item must be a
     * FetchUserModulesResponse, or the cast throws. It records the module just sent so that
     * getFavouriteItem can return it.
     */
    private ItemFavouriteListener favouriteListener = new ItemFavouriteListener() {

        private MeditationModule module;

        @Override
        public void isFavourite(boolean favourite, Object item) {
            FetchUserModulesResponse fetchUserModulesResponse = (FetchUserModulesResponse)item;
            MeditationModule module = fetchUserModulesResponse.getMeditationModule();
            MeditationCourse course = fetchUserModulesResponse.getMeditationCourse();

            // The request carries the course id, the module id, the new state and the current user
            // id; the reply arrives in addToFavouriteSuccess or addToFavouriteError.
            MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnStart(new AddMeditationModuleToFavouriteModel(course.getObjectId(), module.getObjectId(), favourite, UserManager.getCurrentUser().getObjectId())));
            setFavouriteItem(module);
            showProgress();
        }

        @Override
        public Object getFavouriteItem() {
            return module;
        }

        @Override
        public void setFavouriteItem(Object item) {
            this.module = (MeditationModule) item;
        }

    };

    /**
     * Works like the favourite listener, but for likes; the replies arrive in likeSuccess or
     * likeError, which only hide the spinner.
     */
    private ItemLikeListener likeListener = new ItemLikeListener() {

        private MeditationModule module;

        @Override
        public void isLike(boolean liked, Object item) {
            FetchUserModulesResponse fetchUserModulesResponse = (FetchUserModulesResponse)item;
            MeditationModule module = fetchUserModulesResponse.getMeditationModule();
            MeditationCourse course = fetchUserModulesResponse.getMeditationCourse();

            MainThreadBus.getInstance().post(new LikeMeditationModuleEvent.OnStart(new LikeMeditationModuleModel(course.getObjectId(), module.getObjectId(), liked, UserManager.getCurrentUser().getObjectId())));
            setLikeItem(module);
            showProgress();
        }

        @Override
        public Object getLikeItem() {
            return module;
        }

        @Override
        public void setLikeItem(Object item) {
            this.module = (MeditationModule) item;
        }

    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no signed-in user, nothing is requested and the spinner stays hidden. The two
        // requests go out together, and their responses may come back in any order.
        if (UserManager.getCurrentUser() != null) {
            MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
            MainThreadBus.getInstance().post(new FetchUserProgressEvent.OnStart(new FetchUserProgressModel(UserManager.getCurrentUser().getObjectId())));
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each entry overwrites the four flags, so with several settings the last one wins. With an
     * empty list the flags keep their earlier values (null the first time), and the module list is
     * still requested.
     */
    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event){
        List<FetchUserSocialSettingModel> list = new ArrayList<>();
        for (FetchUserSocialSettingModel msg: event.getData()){
            list.add(msg);
            google = msg.getGoogleSetting().isConnected();
            share = msg.getGoogleSetting().isDisableCourseSharing();
            facebook = msg.getFacebookSetting().isConnected();
            facebook_share = msg.getFacebookSetting().isDisableCourseSharing();

        }
        // The rows are built with these flags, so the module list is asked for now.
        MainThreadBus.getInstance().post(new FetchUserModulesEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
    }
    @Subscribe
    public void onUserModulesFetchedSuccess(FetchUserModulesEvent.OnDone event) {

        List<FetchUserModulesResponse> finishedLessons = event.getData();
        // A null list leaves any earlier adapter in place, and the spinner shown in onViewCreated
        // stays visible.
        if (finishedLessons != null){
            mAdapter = new CompletedCoursesAdapter(
                    getActivity(),
                    finishedLessons,
                    favouriteListener,
                    likeListener,
                    google, share, facebook, facebook_share
            );
            // A fresh layout manager and adapter replace any earlier ones each time a list
            // arrives.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
            mProgress.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onUserModulesFetchedError(FetchUserModulesEvent.OnError event) {
        hideProgress();
        showToast(event.getData());

    }
    @Subscribe
    public void onShareClick(ShareInfoEvent event){

        // Handles a ShareInfoEvent from the bus by having BranchUtils create a link against the
        // hosting activity.
        BranchUtils.getInstance().createLink(getActivity());

    }

    @Subscribe
    public void onUserProgressFetchedSuccess(FetchUserProgressEvent.OnDone event) {
        // This reply is independent of the setting and module chain, so the counters may fill
        // before or after the list appears.
        FetchUserProgressResponse userProgress = event.getData();
        mNumberCourses.setText(String.valueOf(userProgress.getCoursesCount()));
        mNumberModules.setText(String.valueOf(userProgress.getFinishedModulesCount()));
        double hours = countHours(userProgress.getSecondsTrained());
        // Whole hours print with no decimals and others with two. For example, 7200 seconds gives
        // 2.0, shown as "2", while 5400 seconds gives 1.5, shown as "1.50". Locale.US keeps a dot
        // as the separator whatever the device locale.
        if (hours%1==0)
            mNumberHours.setText(String.valueOf(Math.round(hours)));
        else {
            DecimalFormat df = new DecimalFormat("00.00");
            mNumberHours.setText(String.format(Locale.US,"%.2f", hours));
        }
        mComplementaryMessage.setText(userProgress.getComplimentaryMessage());

        // The singular string is chosen only for a count of exactly 1, and 0 or 2 take the plural.
        // The hours label is singular only at exactly 3600 seconds.
        mTextCourses.setText(userProgress.getCoursesCount() == 1 ? R.string.course : R.string.courses);
        mTextModules.setText(userProgress.getFinishedModulesCount() == 1 ? R.string.module1 : R.string.modules);
        mTextHours.setText(hours == 1 ? R.string.hour : R.string.hours);
    }

    @Subscribe
    public void onUserProgressFetchedError(FetchUserProgressEvent.OnError event) {
        hideProgress();
        showToast(event.getData());

    }

    @Subscribe
    public void addToFavouriteSuccess(AddMeditationModuleToFavouriteEvent.OnDone event) {
        hideProgress();

        // The boolean in the reply picks the message: true shows the added-module toast, false the
        // removed-module toast.
        if (event.getData())
            showToast(R.string.success_add_module);
        else
            showToast(R.string.success_remove_module);
    }

    @Subscribe
    public void addToFavouriteError(AddMeditationModuleToFavouriteEvent.OnError event) {
        hideProgress();
        showToast(R.string.error_adding_module_to_favourite);
    }

    @Subscribe
    public void likeSuccess(LikeMeditationModuleEvent.OnDone event){
        hideProgress();
    }
    @Subscribe
    public void likeError(LikeMeditationModuleEvent.OnError event){
        hideProgress();
    }

    /**
     * Float division, so 90 seconds gives 0.025 instead of truncating to 0; the caller widens the
     * result to double.
     */
    private float countHours(int seconds) {
        return seconds / 3600f;
    }

    /**
     * Returned to the base class as this screen's layout resource.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_progress;
    }

}
