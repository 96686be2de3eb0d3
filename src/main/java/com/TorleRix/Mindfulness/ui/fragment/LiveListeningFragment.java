/*
 * Runs one meditation screen that plays either a single module or a group session's list of
 * modules, moving between a download view, a listening view and a completion view. onCreate reads
 * the arguments built by one of the two getBundle factories and fills either the single-module
 * fields or the group-session fields. onViewCreated sets up the volume bar and then starts
 * LogicService with whichever set was filled. From then on Otto events from MainThreadBus drive
 * the screen. They switch layouts, move the two progress wheels, fill in module text and show the
 * end-of-course dialog. Taps go back to the bus as ChangeAudioStateEvent, EndSessionEvent or
 * CancelDownloadEvent, and isPlaying, kept current by play and pause events, decides whether a
 * wheel tap pauses or starts audio.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.audio.PauseAudioEvent;
import com.TorleRix.Mindfulness.event.audio.PlayAudioEvent;
import com.TorleRix.Mindfulness.event.audio.ProgressAudioEvent;
import com.TorleRix.Mindfulness.event.audio.SkipBackAudioEvent;
import com.TorleRix.Mindfulness.event.audio.VolumeChangedEvent;
import com.TorleRix.Mindfulness.event.logic.CancelDownloadEvent;
import com.TorleRix.Mindfulness.event.logic.ChangeAudioStateEvent;
import com.TorleRix.Mindfulness.event.logic.ChangeModuleStateEvent;
import com.TorleRix.Mindfulness.event.logic.CourseFinishedEvent;
import com.TorleRix.Mindfulness.event.logic.DownloadAudioEvent;
import com.TorleRix.Mindfulness.event.logic.DownloadFinishEvent;
import com.TorleRix.Mindfulness.event.logic.EndSessionEvent;
import com.TorleRix.Mindfulness.event.logic.LoadModuleEvent;
import com.TorleRix.Mindfulness.event.logic.StoragePermissionDeniedEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.ChangeAudioStateModel;
import com.TorleRix.Mindfulness.event.model.ChangeModuleStateModel;
import com.TorleRix.Mindfulness.event.model.DownloadAudioModel;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;
import com.TorleRix.Mindfulness.service.LogicService;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.view.ProgressWheel;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveListeningFragment extends BaseFragment {


    /**
     * These keys are used only by the group-session getBundle and its reader in onCreate. The
     * single-module getBundle writes the literal keys "meditation_module" and "meditationCourse",
     * and onCreate must read them back with the same spelling.
     */
    private static final String KEY_MEDITATION_MODULES = "meditation_modules";
    private static final String KEY_GROUP_SESSION = "group_session";

    @BindView(R.id.group_title)
    TextView mGroupTitle;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.module_name)
    TextView mModuleName;
    @BindView(R.id.module_subtitle)
    TextView mModuleCount;
    @BindView(R.id.module_duration)
    TextView mModuleDuration;
    @BindView(R.id.module_progress_download)
    ProgressWheel mDownloadingProgress;
    @BindView(R.id.module_progress_listening)
    ProgressWheel mListeningProgress;
    @BindView(R.id.module_back_15_sec)
    ImageView mBack15Sec;
    @BindView(R.id.module_volume_seek_bar)
    SeekBar mVolume;
    @BindView(R.id.module_layout_download)
    ViewGroup mLayoutDownload;
    @BindView(R.id.module_layout_listening)
    ViewGroup mLayoutListening;
    @BindView(R.id.module_info_group)
    ViewGroup mLayoutModuleInfo;
    @BindView(R.id.congratulation_layout)
    ViewGroup mLayoutCongratulation;

    /**
     * Non-null only in single-module mode, and prepareLogicService uses that to choose which
     * service start to call. currentModule is separate: it is the module named by the latest
     * LoadModuleEvent, so in group mode it follows the service through the list.
     */
    private MeditationModule module;
    private MeditationCourse meditationCourse;
    private List<MeditationModule> modules;
    private MeditationModule currentModule;
    /**
     * The last state taken from ChangeModuleStateEvent, using the 1 to 3 values that changeState
     * handles.
     */
    private int state = 0;
    private int modulePosition;
    /**
     * Set only by PlayAudioEvent and PauseAudioEvent, so it reflects what the service reports and
     * not what was last requested.
     */
    private boolean isPlaying;
    private GroupSessionResponse groupSession;
    /**
     * Holds only the end-session confirmation from endSession. The dialog shown by
     * onCourseFinished is not stored here, so onStop does not dismiss that one.
     */
    private AlertDialog endCourseDialog;
    private AudioManager audioManager;

    /**
     * Builds arguments for single-module mode. onCreate sends the user back if the module is
     * missing.
     */
    public static Bundle getBundle(MeditationModule module, MeditationCourse meditationCourse) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("meditation_module", module);
        bundle.putParcelable("meditationCourse", meditationCourse);
        return bundle;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_meditation;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Keeps the base state and changes only these flags: toolbar and bottom bar are hidden,
        // and the navigation drawer stays available.
        ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isToolbarVisible = false;
        activityUIState.isBottomBarVisible = false;
        activityUIState.isBottomBarSelected = false;
        activityUIState.isNavigationItemSelected = false;
        activityUIState.isNavigationDrawerVisible = true;
        return activityUIState;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop stops a pending end-session dialog from outliving the screen. Its
        // buttons would otherwise post bus events and call getActivity() later.
        if (endCourseDialog != null) {
            endCourseDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys change the music stream while this screen is shown. That
        // is the same stream the seek bar reads and writes.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupSession = arguments.getParcelable(KEY_GROUP_SESSION);
            if (groupSession != null) {
                // A group session takes precedence over any single-module keys. Playback starts at
                // the first module of the given list.
                showProgress();
                meditationCourse = groupSession.getCourse();
                modulePosition = 0;
                modules = arguments.getParcelableArrayList(KEY_MEDITATION_MODULES);
            } else {
                // Without a group session or a single module there is nothing to play, so the screen
                // is left. If there are no arguments at all, nothing is set and the screen stays
                // open.
                module = arguments.getParcelable("meditation_module");
                meditationCourse = arguments.getParcelable("meditationCourse");
                if (module == null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * The list is cast to ArrayList, so passing any other List implementation throws
     * ClassCastException here.
     */
    public static Bundle getBundle(GroupSessionResponse groupSession, List<MeditationModule> modules) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GROUP_SESSION, groupSession);
        bundle.putParcelableArrayList(KEY_MEDITATION_MODULES, (ArrayList<? extends Parcelable>) modules);
        return bundle;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout runs first because it needs audioManager from onCreate. It also readies the
        // views before LogicService is started and begins posting events that update them.
        initLayout();
        prepareLogicService();
    }

    private void prepareLogicService() {
        if (module != null) {
            LogicService.initService(getContext(), module);
        } else {
            LogicService.initService(getContext(), modules, modulePosition, meditationCourse);
        }
    }

    @Subscribe
    public void onPermissionDenied(StoragePermissionDeniedEvent event) {
        // The event can arrive after the fragment is detached, when getActivity() returns null, so
        // the back press is skipped then.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onModuleLoad(LoadModuleEvent event) {
        // Only the module from the event is kept. updateMeditationInfo then rewrites the course
        // and module text from current fields.
        currentModule = event.getData().getModule();
        updateMeditationInfo();
    }

    private void initLayout() {
        initFonts();
        // The bar's range matches the stream's volume steps, so each bar position is one volume
        // index. For example, with a maximum of 15 the positions are 0 to 15.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolume.setMax(maxVolume);
        initVolumeProgress();
        mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the system volume. initVolumeProgress also calls
                // setProgress, and without this check a sync from VolumeChangedEvent would write
                // the same value straight back.
                if (fromUser) {
                    setVolumeProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initFonts() {
        Typeface font = ResourcesCompat.getFont(App.getInstance(), R.font.raleway_medium);
        mModuleName.setTypeface(font);
    }

    @SuppressWarnings("WrongConstant")
    @Subscribe
    public void onStateChanged(ChangeModuleStateEvent event) {
        ChangeModuleStateModel changeModuleStateModel = event.getData();
        state = changeModuleStateModel.getModuleState();
        changeState(state);
    }

    // 1: downloading, 2: listening, 3: completed
    private void changeState(@LogicService.ModuleState int state) {
        if (state == 1) {
            mLayoutDownload.setVisibility(View.VISIBLE);
            mLayoutListening.setVisibility(View.GONE);
            mLayoutModuleInfo.setVisibility(View.INVISIBLE);
            mLayoutCongratulation.setVisibility(View.GONE);
            mCourseName.setText(R.string.downloadind);
            // The wheel is reset so a new download starts from zero and not from an earlier
            // module's value.
            mDownloadingProgress.setPercentage(0);
        } else if (state == 2) {
            mLayoutDownload.setVisibility(View.GONE);
            mLayoutListening.setVisibility(View.VISIBLE);
            mLayoutModuleInfo.setVisibility(View.VISIBLE);
            mLayoutCongratulation.setVisibility(View.GONE);
            if (meditationCourse != null) {
                mCourseName.setText(meditationCourse.getName());
            } else {
                mCourseName.setText("");
            }
            // The listening wheel restarts at zero for each module, before the first progress
            // event arrives.
            mListeningProgress.setPercentage(0);
        } else if (state == 3) {
            mLayoutDownload.setVisibility(View.GONE);
            mLayoutListening.setVisibility(View.GONE);
            mLayoutModuleInfo.setVisibility(View.GONE);
            mLayoutCongratulation.setVisibility(View.VISIBLE);
            mCourseName.setText(R.string.completed);
        }
    }

    @Subscribe
    public void onCourseFinished(CourseFinishedEvent event) {
        // The completion layout is shown even when getContext() is null and no dialog can be
        // built.
        changeState(3);
        if (getContext() != null) {
            // Closes an open end-session confirmation so two dialogs are never stacked.
            if (endCourseDialog != null) {
                endCourseDialog.dismiss();
            }
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.completed_course)
                    .setMessage(R.string.please_tell_your_thought)
                    .setNegativeButton(R.string.no_thanks, (dialogInterface, i) -> {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    })
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        // Replaces this screen with the rating screen for the same course, without
                        // a back-stack entry. The other button and a cancel simply leave the
                        // screen.
                        navigationListener.navigateToFragmentWithoutHistory(NavigationHelper.RATE_MODULE,
                                RateReviewFragment.getBundle(meditationCourse));
                    })
                    .setOnCancelListener(dialogInterface -> {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        }
    }

    @Subscribe
    public void onDownloadChange(DownloadAudioEvent event) {
        DownloadAudioModel audioModel = event.getData();
        // The same total and all values are converted twice, to degrees for the wheel arc and to a
        // whole percent for the text shown as, for example, "42%".
        mDownloadingProgress.setPercentage(ConverterUtils.countProgressInDegrees(
                audioModel.getTotal(), audioModel.getAll()), false);
        mDownloadingProgress.setDefText(String.valueOf(
                ConverterUtils.countProgressInPercents(audioModel.getTotal(), audioModel.getAll()))
                + "%");
    }


    @Subscribe
    public void onDownloadError(DownloadFinishEvent.OnError event) {
        showToast(R.string.download_failed);
        // A failed download leaves the download layout visible, with the wheel set back to an
        // empty 0%.
        mDownloadingProgress.setPercentage(0);
        mDownloadingProgress.setDefText("0%");
    }


    @Subscribe
    public void onAudioStarted(PlayAudioEvent event) {
        isPlaying = true;
        // The wheel label shows the action a tap will now do: pause while playing and start while
        // paused.
        mListeningProgress.setDefText(getString(R.string.tap_pause));
    }

    @Subscribe
    public void onAudioPaused(PauseAudioEvent event) {
        isPlaying = false;
        mListeningProgress.setDefText(getString(R.string.tap_start));
    }

    @Subscribe
    public void onSkipBackClick(SkipBackAudioEvent event) {
        ProgressAudioModel progress = event.getData();
        // The skip-back result carries the new position, so the wheel and remaining time jump at
        // once and do not wait for the next progress event.
        updateListeningProgress(progress.getDuration(), progress.getPosition());
    }

    @Subscribe
    public void onAudioProgress(ProgressAudioEvent event) {
        ProgressAudioModel progress = event.getData();
        updateListeningProgress(progress.getDuration(), progress.getPosition());
    }

    private void updateListeningProgress(int duration, int position) {
        int degreeCounts = 0;
        // The 0 check avoids dividing by zero, and a duration of 0 leaves the arc empty. For
        // example, position 30000 and duration 120000 give 30000*360/120000 = 90 degrees.
        if (duration != 0) {
            degreeCounts = position * 360 / duration;
        }
        // Both values are divided by 1000 before secondsToString, so they are handled as
        // milliseconds. With 120000 and 30000 the remaining time is 90 seconds.
        mListeningProgress.setStepCountText(ConverterUtils.secondsToString((duration - position) / 1000));
        mListeningProgress.setPercentage(degreeCounts);
    }

    private void initVolumeProgress() {
        int volumeProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolume.setProgress(volumeProgress);
    }

    private void setVolumeProgress(int progress) {
        // A flags value of 0 changes the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Subscribe
    public void onVolumeChanged(VolumeChangedEvent event) {
        // Re-reads the system volume so the bar follows hardware key presses. Because fromUser is
        // false in this case, the value is not written back.
        initVolumeProgress();
    }

    private void updateMeditationInfo() {
        if (meditationCourse != null) {
            mCourseName.setText(meditationCourse.getName());
        }

        if (currentModule != null) {
            // Fills the module's own position into the format string, so the label shows the
            // module's number and not modulePosition.
            mModuleCount.setText(String.format(getString(R.string.module), currentModule.getPosition()));
            mModuleName.setText(currentModule.getName());
            mModuleDuration.setText(ConverterUtils.convertTime(getContext(), currentModule.getDuration(), false));
        }
    }

    @OnClick(R.id.shedule_group_session)
    void startMeditation() {

    }

    // Audio state commands: 1 stops, 2 starts, 3 skips back
    @OnClick(R.id.module_end_session)
    void endSession() {
        // The playing state is copied before the stop is posted, so "No" resumes only if audio was
        // playing when the dialog opened, whatever isPlaying becomes meanwhile.
        boolean isPlaying = this.isPlaying;
        // Audio is paused while the user decides.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(1)));
        endCourseDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.cancel_session)
                .setMessage(R.string.cancel_session_desrciption)
                .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    if (isPlaying) {
                        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(2)));
                    }
                })
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The service is told to end the session before the screen is left. Neither
                    // button restarts audio.
                    MainThreadBus.getInstance().post(new EndSessionEvent());
                    getActivity().onBackPressed();
                })
                .show();
    }

    @OnClick(R.id.module_progress_listening)
    void onListenProgressClick() {
        // Sends 1 (stop) while playing and 2 (start) otherwise.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(isPlaying ? 1 : 2)));
    }

    @OnClick(R.id.module_cancel_download)
    void onDownloadCancelClick() {
        // The download is cancelled and the screen is left at once, without waiting for a reply
        // event.
        MainThreadBus.getInstance().post(new CancelDownloadEvent());
        getActivity().onBackPressed();
    }

    @OnClick(R.id.module_back_15_sec)
    void backSecClick() {
        // Sends command 3 (skip back). The new position comes back through SkipBackAudioEvent.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(3)));
    }
}
