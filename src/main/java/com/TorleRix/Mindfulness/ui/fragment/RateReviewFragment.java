/*
 * Collects a rating, optional improvement reasons and a comment for one meditation course, then
 * sends them as a feedback request. The course arrives in the arguments built by getBundle. View
 * set-up hides the improvement panel and fades it in when the rating is low. Three toggle views
 * mark reasons, and submit gathers them into a list and posts the request on the bus. The done
 * handler leaves the screen, and the error handler shows the message.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.SendFeedbackEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.SendFeedbackModel;
import com.github.florent37.viewanimator.ViewAnimator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RateReviewFragment extends BaseFragment {

    @BindView(R.id.review_rating)
    RatingBar mRating;
    @BindView(R.id.rate_what_can_be_better)
    LinearLayout mWhatCanBeBetterLayout;
    @BindView(R.id.review_submit)
    Button mSend;
    @BindView(R.id.rate_comment)
    EditText mComment;
    @BindView(R.id.rate_length)
    ViewGroup mLength;
    @BindView(R.id.rate_quality)
    ViewGroup mQuality;
    @BindView(R.id.rate_other)
    ViewGroup mOther;

    private static final String KEY_MEDITATION_COURSE = "meditation_course";
    private MeditationCourse meditationCourse;
    /**
     * Rating progress at or below this value counts as low and reveals the improvement panel.
     */
    private static final int MAX_STAR_COUNT = 2;

    /**
     * Builds the arguments for a new instance; onCreate reads the course back under the same key.
     */
    public static Bundle getBundle(MeditationCourse meditationCourse) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MEDITATION_COURSE, meditationCourse);

        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the fragment's own creation so that the window resizes when the soft keyboard
        // opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);

        // Without arguments the course stays null, and submit then just goes back without sending
        // anything.
        if (getArguments() != null) {
            meditationCourse = getArguments().getParcelable(KEY_MEDITATION_COURSE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {
        mWhatCanBeBetterLayout.setVisibility(View.GONE);
        mRating.setOnRatingBarChangeListener(((ratingBar, rating, fromUser) -> {
            // The panel animates only when the rating crosses the threshold. Progress 2 fades it
            // in if hidden, progress 3 fades it out if shown, and changes that stay on one side do
            // nothing because of the visibility checks.
            if (ratingBar.getProgress() <= MAX_STAR_COUNT) {
                if (mWhatCanBeBetterLayout.getVisibility() != View.VISIBLE) {
                    ViewAnimator.animate(mWhatCanBeBetterLayout)
                            .fadeIn()
                            .onStart(() -> mWhatCanBeBetterLayout.setVisibility(View.VISIBLE))
                            .duration(500)
                            .start();
                }
            } else if (mWhatCanBeBetterLayout.getVisibility() == View.VISIBLE) {
                ViewAnimator.animate(mWhatCanBeBetterLayout)
                        .fadeOut()
                        .duration(500)
                        .onStop(() -> mWhatCanBeBetterLayout.setVisibility(View.GONE))
                        .start();
            }
        }));
    }

    @OnClick(R.id.rate_length)
    void chooseLength() {
        if (!mLength.isSelected())
            mLength.setSelected(true);
        else
            mLength.setSelected(false);
    }

    @OnClick(R.id.rate_quality)
    void chooseQuality() {
        if (!mQuality.isSelected())
            mQuality.setSelected(true);
        else
            mQuality.setSelected(false);
    }

    @OnClick(R.id.rate_other)
    void chooseOther() {
        if (!mOther.isSelected())
            mOther.setSelected(true);
        else
            mOther.setSelected(false);
    }

    @OnClick(R.id.review_submit)
    void submit() {
        hideKeyboard();

        if (meditationCourse == null) {
            getActivity().onBackPressed();
            return;
        }

        // Reasons are added in a fixed order (length, other, quality) whatever the tap order. With
        // none selected, an empty list is sent.
        List<String> feedbacks = new ArrayList<>();
        if (mLength.isSelected())
            feedbacks.add("length");
        if (mOther.isSelected())
            feedbacks.add("other");
        if (mQuality.isSelected())
            feedbacks.add("quality");

        // The spinner stays up until onFeedbackSend or onFeedbackSendError runs.
        showProgress();
        MainThreadBus.getInstance().post(new SendFeedbackEvent.OnStart(
                new SendFeedbackModel(
                        UserManager.getCurrentUser().getObjectId(),
                        meditationCourse.getObjectId(),
                        mRating.getProgress(),
                        mComment.getText().toString(),
                        feedbacks
                )
        ));
    }

    @Subscribe
    public void onFeedbackSend(SendFeedbackEvent.OnDone event) {
        hideProgress();
        // The activity is checked because the reply can arrive after the fragment has been
        // detached.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Subscribe
    public void onFeedbackSendError(SendFeedbackEvent.OnError event) {
        hideProgress();
        showToast(event.getData());
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base state, then hides the toolbar and bottom bar for this screen while
        // keeping the navigation drawer available.
        final ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isToolbarVisible = false;
        activityUIState.isBottomBarVisible = false;
        activityUIState.isBottomBarSelected = false;
        activityUIState.isNavigationItemSelected = true;
        activityUIState.isNavigationDrawerVisible = true;
        return activityUIState;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rate_and_review;
    }

    /**
     * Bound to the layout's back button; it does nothing if the fragment is no longer attached to
     * an activity.
     */
    @OnClick(R.id.back_button)
    void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
