/*
 * Lets the user pick goals from a fetched list and then stores or sends the picks. On first view
 * creation it posts a goals fetch; the result builds a GoalsAdapter preselected with goals passed
 * in the arguments, and the adapter's callback shows the proceed button only while something is
 * selected. A proceed click collects goal IDs and takes one of three routes: if a TryFreeEvent
 * arrived, it saves them to preferences and logs in anonymously; with no current user, it saves
 * them and posts SetReminderEvent; otherwise it posts an update request, whose success handler
 * broadcasts the chosen goals and goes back.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.request.FetchGoalModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.SetReminderEvent;
import com.TorleRix.Mindfulness.event.TryFreeEvent;
import com.TorleRix.Mindfulness.event.api.FetchGoalsEvent;
import com.TorleRix.Mindfulness.event.api.UpdateGoalsEvent;
import com.TorleRix.Mindfulness.event.api.UpdateUserGoals;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.UpdateGoalsModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.SignInRegisterActivity;
import com.TorleRix.Mindfulness.ui.adapter.GoalsAdapter;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GoalsFragment extends BaseFragment {

    private static final String KEY_SELECTED_GOALS = "selectedGoals";

    @BindView(R.id.goals_recycler)
    RecyclerView goalsRecycler;
    @BindView(R.id.goals_proceed_button)
    Button proceedButton;
    @BindView(R.id.register_have_account)
    TextView sigin;

    private GoalsAdapter goalsAdapter;
    private List<Goal> selectedGoals;

    private ValueAnimator valueAnimator;

    private boolean isTryFree;

    /**
     * Goals are copied into an ArrayList because putParcelableArrayList needs one; the receiving
     * fragment reads the copy in onCreate.
     */
    public static Bundle getBundle(List<Goal> selectedGoals){
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_SELECTED_GOALS, new ArrayList<>(selectedGoals));
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // Without arguments selectedGoals stays null, and that null is what the adapter
            // receives as the initial selection.
            selectedGoals = args.getParcelableArrayList(KEY_SELECTED_GOALS);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goals;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isToolbarVisible = false;
        activityUIState.isBottomBarVisible = false;
        activityUIState.isBottomBarSelected = false;
        activityUIState.isNavigationItemSelected = false;
        activityUIState.isNavigationDrawerVisible = false;
        return activityUIState;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGoals();
    }

    @OnClick(R.id.goals_proceed_button)
    void onProceedClick(){
        // Clicks before the goals have loaded are ignored.
        if(goalsAdapter == null) return;
        selectedGoals = goalsAdapter.getSelectedGoals();
        List<String> selected = new ArrayList<>();
        // Only object IDs are saved or sent; selectedGoals keeps the full Goal objects for the
        // UpdateUserGoals post after a successful update.
        for(Goal goal : selectedGoals) selected.add(goal.getObjectId());
        User user = UserManager.getCurrentUser();
        // The try-free flag wins even when a user is logged in.
        if(isTryFree) {
            showProgress();
            PreferenceUtils.getInstance().saveGoals(selected);
            AccountManager.getInstance().loginAnonymous();
        } else {
            if (user == null){
                PreferenceUtils.getInstance().saveGoals(selected);
                MainThreadBus.getInstance().post(new SetReminderEvent());
            }
            else {
                showProgress();
                MainThreadBus.getInstance().post(new UpdateGoalsEvent.OnStart(new UpdateGoalsModel(user.getObjectId(), selected)));
            }
        }
        // The flag is cleared after every click whichever route ran, so each try-free proceed
        // needs its own TryFreeEvent.
        isTryFree = false;
    }

    @Subscribe
    public void tryFree(TryFreeEvent event){
        isTryFree = true;
    }

    @Subscribe
    public void onGoalsUpdatedDone(UpdateGoalsEvent.OnDone onDone){
        hideProgress();
        // Subscribers receive the Goal list captured by the last proceed click, not one re-read
        // from the adapter.
        MainThreadBus.getInstance().post(new UpdateUserGoals(selectedGoals));
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onGoalsUpdatedFail(UpdateGoalsEvent.OnError onError){
        hideProgress();
        showToast(onError.getData());
    }

    private void initGoals() {
        // A null adapter means nothing has been fetched yet. If the view is recreated while this
        // fragment instance keeps its adapter, the existing adapter is reattached and the button
        // state recomputed without fetching again.
        if(goalsAdapter == null) {
            showProgress();
            MainThreadBus.getInstance().post(new FetchGoalsEvent.OnStart(new FetchGoalModel()));
        } else {
            goalsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            goalsRecycler.setHasFixedSize(true);
            goalsRecycler.setAdapter(goalsAdapter);
            changeProceedEnable(goalsAdapter.getSelectedGoals().isEmpty());
        }
        // Both branches set the same button text; only the sign-in link's visibility depends on
        // login state.
        if(!UserManager.isLogged()) {
            proceedButton.setText(R.string.proceed);
            sigin.setVisibility(View.VISIBLE);
        } else {
            proceedButton.setText(R.string.proceed);
            sigin.setVisibility(View.GONE);
        }
    }

    // Hides the proceed button while nothing is selected and animates the list's bottom padding to zero
    private void changeProceedEnable(boolean isEnabled) {
        proceedButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        // A running padding animation is cancelled first so two animators do not overwrite each
        // other's padding.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        if (isEnabled) {
            // The start padding is captured once, and each frame sets bottom + (0 - bottom) *
            // value; with bottom 120 and value 0.25 that gives 90, reaching 0 at the end of the
            // 1000 ms run.
            int bottom  = goalsRecycler.getPaddingBottom();
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                goalsRecycler.setPadding(goalsRecycler.getPaddingLeft(), goalsRecycler.getPaddingTop(),
                        goalsRecycler.getPaddingRight(), (int) (bottom + (0 - bottom) * value));
            });
            valueAnimator.setDuration(1000);
            valueAnimator.start();
        }
        else {
            // With a selection the padding drops to zero at once, with no animation.
            goalsRecycler.setPadding(goalsRecycler.getPaddingLeft(),goalsRecycler.getPaddingTop(), goalsRecycler.getPaddingRight(), 0);
        }
    }

    @Subscribe
    public void onGoalsFetched(FetchGoalsEvent.OnDone onDone){
        List<Goal> goals = onDone.getData();
        hideProgress();
        // The lambda reads goalsAdapter when it runs, so each selection change recomputes button
        // visibility from the adapter's current selection.
        goalsAdapter = new GoalsAdapter(goals, selectedGoals, () -> changeProceedEnable(goalsAdapter.getSelectedGoals().isEmpty()));
        goalsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        goalsRecycler.setHasFixedSize(true);
        goalsRecycler.setAdapter(goalsAdapter);
    }

    @Subscribe
    public void onGoalsError(FetchGoalsEvent.OnError onError) {
        hideProgress();
        showToast(onError.getData());
    }

    @OnClick(R.id.register_have_account)
    void onSignIn(){
        Intent intent = new Intent(getContext(), SignInRegisterActivity.class);
        // The target activity receives an int extra under the key "fragment".
        intent.putExtra("fragment", 6);
        startActivity(intent);
        // Finishing this activity removes it from the back stack behind the sign-in screen.
        getActivity().finish();
    }
}
