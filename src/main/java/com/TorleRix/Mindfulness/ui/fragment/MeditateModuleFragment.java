/*
 * Runs the full-screen player for one meditation module. It reads a course plus either a module
 * list with a start position or a single module from its arguments. checkForOnline, given an
 * online flag, loads the blurred course cover and only then either starts LogicService for audio
 * or plays the module's video in the embedded player. After that the fragment works mostly through
 * the Otto bus: it posts play, pause, skip, cancel, favourite and completion requests, and redraws
 * from download, progress, state and completion events. currentModule follows the module on screen
 * and moves through the list after each finished playback until CourseFinishedEvent.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.AddMeditationModuleToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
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
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.ChangeAudioStateModel;
import com.TorleRix.Mindfulness.event.model.ChangeModuleStateModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.DownloadAudioModel;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;
import com.TorleRix.Mindfulness.event.video.FinishVideoEvent;
import com.TorleRix.Mindfulness.event.video.PauseVideoEvent;
import com.TorleRix.Mindfulness.service.LogicService;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.view.ProgressWheel;
import com.TorleRix.Mindfulness.utils.InternetConnectorReceiver;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Subscribe;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MeditateModuleFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Argument key for the module list; the list overload of getBundle writes it, together with
     * the position key.
     */
    public static final String KEY_MEDITATION_MODULE_WRAPPER = "meditationModulesWrapper";
    public static final String KEY_MEDITATION_COURSE = "meditationCourse";
    /**
     * Argument key for a lone module; the single-module overload of getBundle writes it, and it
     * carries no list or position.
     */
    public static final String KEY_MEDITATION_MODULE = "meditation_module";
    public static final String KEY_MODULE_POSITION = "modulePosition";
    /**
     * Blur strength for the background cover; it is cast to int when handed to BlurTransformation.
     */
    private static final float IMAGE_BLUR_RADIUS = 25f;
    @BindView(R.id.module_subtitle)
    TextView mModuleNumber;
    @BindView(R.id.module_name)
    TextView mModuleName;
    @BindView(R.id.congratulation_layout)
    ViewGroup mLayoutCongratulation;
    @BindView(R.id.module_layout_download)
    ViewGroup mLayoutDownload;
    @BindView(R.id.module_layout_listening)
    ViewGroup mLayoutListening;
    @BindView(R.id.module_info_group)
    ViewGroup mLayoutModuleInfo;
    @BindView(R.id.module_duration)
    TextView mModuleDuration;
    @BindView(R.id.module_progress_download)
    ProgressWheel mDownloadingProgress;
    @BindView(R.id.module_progress_listening)
    ProgressWheel mListeningProgress;
    @BindView(R.id.module_title)
    TextView mCourseName;
    @BindView(R.id.module_volume_seek_bar)
    SeekBar mVolume;
    @BindView(R.id.module_back_15_sec)
    ImageView mBack15Sec;
    @BindView(R.id.meditate_course_overlay)
    ImageView mGradientOverlay;
    @BindView(R.id.background_img)
    ImageView mBackgroundImage;
    @BindView(R.id.module_more)
    ImageView mMore;
    @BindView(R.id.module_video_listening)
    ViewGroup mLayoutVideoDownload;
    @BindView(R.id.jc_video)
    JCVideoPlayerStandard myJCVideoPlayerStandard;
    /**
     * Index into modules of the module the screen opened on; it reads as 0 when the arguments
     * carry no position.
     */
    private int modulePosition;
    private MeditationCourse meditationCourse;
    /**
     * Last module state received in onStateChanged, 0 before any arrives; changeState only swaps
     * layouts and does not write this field, and more() reads it.
     */
    private int state = 0;
    /**
     * Module whose details are on screen and which gets completed when playback finishes; null
     * once the course is finished.
     */
    private MeditationModule currentModule;
    /**
     * Set and cleared only by the play and pause audio events; it decides whether the progress
     * wheel asks to pause or play.
     */
    private boolean isPlaying;
    private List<MeditationModule> modules;
    /**
     * Set only when the fragment was opened with the single-module bundle; prepareLogicService
     * uses it to choose which LogicService.initService overload to call.
     */
    private MeditationModule module;
    private AudioManager audioManager;
    private PopupMenu popup;
    /**
     * Module the screen was opened on, fixed in onCreate; loadNextModule never changes it, so
     * file-type checks and video favourite ids keep pointing at the first module.
     */
    MeditationModule moduleAtPosition;
    /**
     * Kept so onStop can dismiss an open end-session dialog before the fragment stops.
     */
    private AlertDialog endCourseDialog;
    InternetConnectorReceiver internetConnectorReceiver;

    /**
     * The list is copied into a new ArrayList because putParcelableArrayList accepts only an
     * ArrayList.
     */
    public static Bundle getBundle(List<MeditationModule> meditationList, int modulePosition, MeditationCourse meditationCourse) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(MeditateModuleFragment.KEY_MEDITATION_MODULE_WRAPPER, new ArrayList<>(meditationList));
        args.putParcelable(MeditateModuleFragment.KEY_MEDITATION_COURSE, meditationCourse);
        args.putInt(MeditateModuleFragment.KEY_MODULE_POSITION, modulePosition);
        return args;
    }

    /**
     * With this bundle onCreate finds no list, so the position reads as 0 and moduleAtPosition
     * falls back to the lone module.
     */
    public static Bundle getBundle(MeditationModule meditationModule, MeditationCourse meditationCourse) {
        Bundle args = new Bundle();
        args.putParcelable(MeditateModuleFragment.KEY_MEDITATION_MODULE, meditationModule);
        args.putParcelable(MeditateModuleFragment.KEY_MEDITATION_COURSE, meditationCourse);
        return args;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (endCourseDialog != null) {
            endCourseDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys then adjust the music stream, the same stream the seek bar reads
        // and writes.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            meditationCourse = bundle.getParcelable(KEY_MEDITATION_COURSE);
            modules = bundle.getParcelableArrayList(KEY_MEDITATION_MODULE_WRAPPER);
            // Bundle.getInt returns 0 when the key is absent, as it is for the single-module
            // bundle.
            modulePosition = bundle.getInt(KEY_MODULE_POSITION);
            module = bundle.getParcelable(KEY_MEDITATION_MODULE);
            // The notification's bundle holds only the module, no list.
            moduleAtPosition = modules != null ? modules.get(modulePosition) : module;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the overlay with a fixed two-colour gradient before any cover image arrives.
        BackgroundImageUtils.setupGradient(mGradientOverlay, new MainCategoryGradient(0.75, Arrays.asList("A9A9A9", "31596b")));
        // The connectivity receiver is registered before the first layout pass. The cover load and
        // playback setup happen only through checkForOnline.
        registerReceiver();
        // Shows the progress indicator until the cover load finishes or fails; both Glide
        // callbacks hide it again.
        showProgress();
        initLayout();
    }

    /**
     * Reached only from the Glide listener in checkForOnline, so it runs after initLayout has
     * built the popup, which the video branch uses. Audio modules are handed to LogicService, and
     * this method leaves currentModule unset for them. Video modules are shown and played here
     * directly.
     */
    private void prepareLogicService() {
        if (moduleAtPosition.getFileType().equals("audio")) {
            // A non-null module means the single-module bundle was used, so the service is started
            // without a list, position or course.
            if (module != null) {
                LogicService.initService(getContext(), module);
            } else {
                LogicService.initService(getContext(), modules, modulePosition, meditationCourse);
            }
        } else {
            mLayoutVideoDownload.setVisibility(View.VISIBLE);
            mLayoutListening.setVisibility(View.GONE);
            mLayoutDownload.setVisibility(View.GONE);
            mLayoutCongratulation.setVisibility(View.GONE);
            if (meditationCourse != null) {
                mCourseName.setText(meditationCourse.getName());
            } else {
                mCourseName.setText("");
            }
            mLayoutModuleInfo.setVisibility(View.VISIBLE);
            // Shows exactly one of the add and remove favourite items, matching the module's
            // current flag.
            if (moduleAtPosition.isFavourite()) {
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(false);
                popup.getMenu().findItem(R.id.remove_fav).setVisible(true);

            } else {
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(true);
                popup.getMenu().findItem(R.id.remove_fav).setVisible(false);
            }
            popup.dismiss();
            // For video, currentModule is set here. In this class, audio modules get it only from
            // onModuleLoad or loadNextModule.
            currentModule = moduleAtPosition;
            mModuleNumber.setText(String.format((getString(R.string.module)), moduleAtPosition
                    .getPosition()));
            mModuleName.setText(moduleAtPosition
                    .getName());
            // Duration is in seconds. Example: 3725 gives hour 1, minutes 125 / 60 = 2 and seconds
            // 5, so the hour format shows 1 and 2 and drops the seconds. A value of 125 gives hour
            // 0, so minutes 2 and seconds 5 are shown.
            int minutes = (moduleAtPosition.getDuration() % 3600) / 60;
            int seconds = moduleAtPosition.getDuration() % 60;
            int hour = moduleAtPosition.getDuration() / 3600;
            if (hour == 0) {
                mModuleDuration.setText(String.format(getContext().getString(R.string.course_duration4), minutes, seconds));
            } else {
                mModuleDuration.setText(String.format(getContext().getString(R.string.course_duration5), hour, minutes));
            }
            myJCVideoPlayerStandard.setUp(moduleAtPosition.getFilePath()
                    , 0, moduleAtPosition.getName());
            myJCVideoPlayerStandard.startVideo();
            // The listener is set through a static setter on JCVideoPlayer, so it applies to
            // player events generally, not only to this player instance.
            JCVideoPlayer.setJcUserAction(new JCUserActionStandard() {
                @Override
                public void onEvent(int type, String url, int screen, Object... objects) {
                    switch (type) {
                        case 2:
                            // Hides the progress indicator that showProgress put up, for event
                            // type 2.
                            hideProgress();
                            break;
                        case 6:
                            // playback of the video has finished
                            MainThreadBus.getInstance().post(new FinishVideoEvent());
                            // The spinner is shown while onAudioFinished records completion;
                            // onModuleCompleted hides it when the completion result arrives.
                            showProgress();
                            break;
                        default:
                            Log.i("USER_EVENT", "unknow");
                            break;
                    }
                }
            });
        }
    }

    @Subscribe
    public void onModuleCompleted(CompleteModuleEvent.OnDone event) {
        CompleteModuleResultModel model = event.getData();
        hideProgress();
    }

    @Subscribe
    public void onAudioFinished(FinishVideoEvent event) {
        MainThreadBus.getInstance().post(new PauseVideoEvent());
        // Without a current module or a logged-in user there is nothing to record, so neither
        // completion nor advancing happens.
        if (currentModule == null) {
            return;
        }
        User user = UserManager.getCurrentUser();
        if (user == null) {
            return;
        }
        // Builds the completion request from currentModule before loadNextModule replaces it.
        // Swapping the two steps would mark the next module complete instead.
        CompleteModuleModel model = new CompleteModuleModel(user.getObjectId(),
                meditationCourse.getObjectId(), currentModule.getObjectId());
        MainThreadBus.getInstance().post(new CompleteModuleEvent.OnStart(model));
        loadNextModule();
        // Runs after advancing so the labels show the new module. If the course just finished,
        // currentModule is null and nothing is redrawn.
        updateMeditationInfo();
    }

    /**
     * Moves currentModule to the following list entry, or ends the course when there is none.
     * Example with three modules: index 0 loads index 1, while index 2 is the last one and posts
     * CourseFinishedEvent. A module missing from the list gives indexOf -1 and also finishes the
     * course.
     */
    private void loadNextModule() {
        if (currentModule == null) {
            return;
        }

        // With no list the index is -1; the check below then short-circuits before modules.size()
        // is reached.
        int currentModulePosition = modules != null ? modules.indexOf(currentModule) : -1;
        if (currentModulePosition < 0 || currentModulePosition >= modules.size() - 1) {
            MainThreadBus.getInstance().post(new CourseFinishedEvent());
            currentModule = null;
        } else {
            currentModule = modules.get(currentModulePosition + 1);
            // For audio, the layout is chosen from the module's flags: completed shows the
            // congratulation group (3), downloaded shows the listening group (2), and otherwise
            // the download group (1) is shown while the service fetches the file.
            if (currentModule.getFileType().equals("audio")) {
                if (currentModule.isCompleted()) {
                    changeState(3);
                } else {
                    if (currentModule.isDownloaded()) {
                        changeState(2);
                    } else {
                        changeState(1);
                    }

                }
                // The service gets the list and the new index, so it starts the next module
                // instead of the previous one.
                LogicService.initService(getContext(), modules, currentModulePosition + 1, meditationCourse);
            } else {
                mLayoutVideoDownload.setVisibility(View.VISIBLE);
                mLayoutListening.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
                mLayoutCongratulation.setVisibility(View.GONE);
                currentModule = modules.get(currentModulePosition + 1);
                myJCVideoPlayerStandard.onStatePlaying();
                myJCVideoPlayerStandard.setUp(currentModule.getFilePath()
                        , 0, currentModule.getName());
                myJCVideoPlayerStandard.startVideo();
            }

        }
    }


    /**
     * Does nothing when offline or when there is no course, so the cover load and playback setup
     * wait for a later online call with a course present.
     */
    public void checkForOnline(boolean isOnline) {
        if (isOnline) {
            if (meditationCourse != null) {
                Glide.with(getContext())
                        .load(meditationCourse.getCoverImagePath())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation((int) IMAGE_BLUR_RADIUS)))
                        .apply(new RequestOptions().placeholder(R.drawable.goals_background))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed cover load still sets up playback, so a missing image
                                // never blocks the module.
                                hideProgress();
                                prepareLogicService();
                                // Returning false lets Glide do its usual failure handling on the
                                // target as well.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideProgress();
                                prepareLogicService();
                                // Returning false lets Glide put the loaded drawable into
                                // mBackgroundImage itself.
                                return false;
                            }
                        })
                        .into(mBackgroundImage);
            }
        }
    }

    /**
     * Any earlier receiver is removed first, so calling this again replaces the receiver instead
     * of stacking a second one on the activity.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        unregisterConnectivityReceiver();
        internetConnectorReceiver = new InternetConnectorReceiver();
        // Gives the receiver a reference back to this fragment.
        internetConnectorReceiver.setMeditateModuleFragment(this);
        getActivity().registerReceiver(internetConnectorReceiver, intentFilter);
    }

    private void unregisterConnectivityReceiver() {
        try {
            if (internetConnectorReceiver != null) {
                getActivity().unregisterReceiver(internetConnectorReceiver); //чтобы не словить IllegalArgumentException.
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver lives on the activity, so it is removed here; otherwise it would outlive
        // the fragment and keep a reference to it.
        unregisterConnectivityReceiver();
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases the embedded video as soon as the fragment leaves the foreground, not
        // only on destroy.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * For Back, the player's fullscreen layout is cleared first. Every key is then passed to the
     * activity's onKeyDown, and its result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myJCVideoPlayerStandard.clearFullscreenLayout();
        }
        return getActivity().onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onPermissionDenied(StoragePermissionDeniedEvent event) {
        // The activity is checked because the event can arrive after the fragment has been
        // detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onModuleLoad(LoadModuleEvent event) {
        currentModule = event.getData().getModule();
        updateMeditationInfo();
    }

    private void initLayout() {
        initFonts();
        // The seek bar range matches the music stream's own steps, so progress values can be
        // passed to setStreamVolume unchanged.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolume.setMax(max);
        initVolumeProgress();
        mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the system volume. Calls to setProgress from
                // initVolumeProgress arrive with fromUser false, so a sync cannot loop back into a
                // volume change.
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
        // The popup is anchored to the more button; more() shows it, and changeState and the video
        // setup dismiss it.
        popup = new PopupMenu(getContext(), mMore);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_more, popup.getMenu());
        // currentModule is only set here if a module event already arrived; otherwise the
        // favourite items are set later by updateMeditationInfo or prepareLogicService.
        if (currentModule != null) {
            if (currentModule.isFavourite()) {
                popup.getMenu().findItem(R.id.remove_fav).setVisible(true);
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(false);
            } else {
                popup.getMenu().findItem(R.id.remove_fav).setVisible(false);
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(true);
            }
        }
        popup.setOnMenuItemClickListener(this);


    }

    private void initFonts() {
        // The font is loaded through the application context rather than this fragment's context.
        Typeface typeface = ResourcesCompat.getFont(App.getInstance(), R.font.raleway_medium);
        mModuleName.setTypeface(typeface);
    }

    @Subscribe
    public void onStateChanged(ChangeModuleStateEvent event) {
        ChangeModuleStateModel model = event.getData();
        // The field is stored before the layout changes so that more() sees the same state the
        // screen shows.
        state = model.getModuleState();
        changeState(model.getModuleState());
    }


    /**
     * The parameter shadows the state field, so calls made from loadNextModule change the layout
     * but leave the field as it was. Values other than 1, 2 and 3 change nothing.
     */
    private void changeState(@LogicService.ModuleState int state) {
        if (state == 1) {
            mLayoutDownload.setVisibility(View.VISIBLE);
            mLayoutListening.setVisibility(View.GONE);
            mLayoutModuleInfo.setVisibility(View.INVISIBLE);
            mLayoutCongratulation.setVisibility(View.GONE);
            mLayoutVideoDownload.setVisibility(View.GONE);
            mCourseName.setText(R.string.downloadind);
            mDownloadingProgress.setPercentage(0);
            // In the download state the more button turns into a close icon; more() then cancels
            // the download instead of opening the menu.
            mMore.setImageResource(R.drawable.ic_close_white);
        } else if (state == 2) {
            mLayoutDownload.setVisibility(View.GONE);
            mLayoutListening.setVisibility(View.VISIBLE);
            mLayoutVideoDownload.setVisibility(View.GONE);
            mLayoutModuleInfo.setVisibility(View.VISIBLE);
            mLayoutCongratulation.setVisibility(View.GONE);
            mMore.setImageResource(R.drawable.ic_more_horiz);
            if (meditationCourse != null) {
                mCourseName.setText(meditationCourse.getName());
            } else {
                mCourseName.setText("");
            }
            popup.dismiss();
            // Resets the listening wheel so a new module starts from an empty ring.
            mListeningProgress.setPercentage(0);
        } else if (state == 3) {
            mLayoutDownload.setVisibility(View.GONE);
            mLayoutListening.setVisibility(View.GONE);
            mLayoutModuleInfo.setVisibility(View.GONE);
            mLayoutVideoDownload.setVisibility(View.GONE);
            mLayoutCongratulation.setVisibility(View.VISIBLE);
            popup.dismiss();
            mCourseName.setText(R.string.completed);
        }
    }

    @Subscribe
    public void onCourseFinished(CourseFinishedEvent event) {
        changeState(3);
        if (getContext() != null) {
            // An open end-session dialog is dismissed so the two dialogs never stack.
            if (endCourseDialog != null) {
                endCourseDialog.dismiss();
            }
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.completed_course)
                    .setMessage(R.string.please_tell_your_thought)
                    .setNegativeButton(R.string.no_thanks, (dialog, which) -> {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    })
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Opens the rating screen without keeping this screen in history, so
                        // leaving the rating does not return to a finished course.
                        navigationListener.navigateToFragmentWithoutHistory(NavigationHelper.RATE_MODULE, RateReviewFragment.getBundle(meditationCourse));
                    })
                    .setOnCancelListener(dialog -> {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        }
    }

    @Subscribe
    public void onDownloadChange(DownloadAudioEvent event) {
        // Offline progress updates are ignored, so the wheel keeps its last value.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            DownloadAudioModel model = event.getData();
            mDownloadingProgress.setPercentage(ConverterUtils.countProgressInDegrees(model.getTotal(), model.getAll()), false);
            mDownloadingProgress.setDefText(Integer.toString(ConverterUtils.countProgressInPercents(model.getTotal(), model.getAll())) + "%");
        }
    }

    @Subscribe
    public void onDownloadError(DownloadFinishEvent.OnError event) {
        showToast(R.string.toast_no_internet_connection);
        // Both the ring and its text go back to zero, so a later retry starts from an empty wheel.
        mDownloadingProgress.setPercentage(0);
        mDownloadingProgress.setDefText("0%");
    }

    @Subscribe
    public void onAudioStarted(PlayAudioEvent event) {
        isPlaying = true;
        // While audio plays, the wheel offers pause; onListenProgressClick uses the same flag to
        // pick the request it posts.
        mListeningProgress.setDefText(getString(R.string.tap_pause));
    }

    @Subscribe
    public void onAudioPaused(PauseAudioEvent event) {
        isPlaying = false;
        mListeningProgress.setDefText(getString(R.string.tap_start));
    }

    @Subscribe
    public void onSkipBackClick(SkipBackAudioEvent event) {
        ProgressAudioModel model = event.getData();
        updateListeningProgress(model.getDuration(), model.getPosition());
    }

    @Subscribe
    public void onAudioProgress(ProgressAudioEvent event) {
        ProgressAudioModel model = event.getData();
        updateListeningProgress(model.getDuration(), model.getPosition());
    }

    /**
     * Both values are in milliseconds. Example: duration 600000 and progress 150000 give 360 *
     * 150000 / 600000 = 90 degrees, with 450 seconds left shown as text. A zero duration leaves
     * the ring at 0 instead of dividing by zero.
     */
    private void updateListeningProgress(int duration, int progress) {
        int progressDegree = 0;

        if (duration != 0) {
            progressDegree = 360 * progress / duration;
        }

        mListeningProgress.setStepCountText(ConverterUtils.secondsToString((duration - progress) / 1000));

        mListeningProgress.setPercentage(progressDegree);
    }


    private void initVolumeProgress() {
        // Reads the live system volume, so volume changes made outside the seek bar show up here
        // too.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolume.setProgress(currentVolume);
    }

    private void setVolumeProgress(int progress) {
        // Flags 0 change the volume without the system volume panel or a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Subscribe
    public void onVolumeChanged(VolumeChangedEvent event) {
        initVolumeProgress();
    }

    private void updateMeditationInfo() {
        // With no current module, for example after the course finished, the previous labels stay
        // unchanged.
        if (currentModule != null) {
            if (currentModule.isFavourite()) {
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(false);
                popup.getMenu().findItem(R.id.remove_fav).setVisible(true);
            } else {
                popup.getMenu().findItem(R.id.add_to_fav).setVisible(true);
                popup.getMenu().findItem(R.id.remove_fav).setVisible(false);
            }
            mModuleNumber.setText(String.format((getString(R.string.module)), currentModule.getPosition()));
            mModuleName.setText(currentModule.getName());
            int minutes = (currentModule.getDuration() % 3600) / 60;
            int seconds = currentModule.getDuration() % 60;
            int hour = currentModule.getDuration() / 3600;
            if (hour == 0) {
                mModuleDuration.setText(String.format(getContext().getString(R.string.course_duration4), minutes, seconds));
            } else {
                mModuleDuration.setText(String.format(getContext().getString(R.string.course_duration5), hour, minutes));
            }
        }
    }

    @OnClick(R.id.module_end_session)
    void endSession() {
        // isPlaying is copied first, because the pause request posted next can lead to
        // onAudioPaused clearing the field before the dialog is answered. The No button resumes
        // only if audio had been playing.
        boolean playing = isPlaying;
        // Playback is paused while the user decides; it uses the same code 1 that the progress
        // wheel sends when audio is playing.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(1)));
        // Completed modules end at once. Unfinished ones ask for confirmation first.
        if (!currentModule.isCompleted()) {
            endCourseDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.cancel_session)
                    .setMessage(R.string.cancel_session_desrciption)
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        dialog.dismiss();
                        if (playing) {
                            MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(2)));
                        }
                    })
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        // EndSessionEvent is posted before leaving, so the screen is still
                        // attached when the event goes out.
                        MainThreadBus.getInstance().post(new EndSessionEvent());
                        getActivity().onBackPressed();
                    })
                    .show();
        } else {
            MainThreadBus.getInstance().post(new EndSessionEvent());
            getActivity().onBackPressed();
        }
    }

    @OnClick({R.id.module_end_session1})
    void endSession1() {
        if (!currentModule.isCompleted()) {
            endCourseDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.cancel_session)
                    .setMessage(R.string.cancel_session_desrciption)
                    .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        dialog.dismiss();
                        MainThreadBus.getInstance().post(new EndSessionEvent());
                        getActivity().onBackPressed();
                    }).show();
        } else {
            MainThreadBus.getInstance().post(new EndSessionEvent());
            getActivity().onBackPressed();
        }

    }

    @OnClick(R.id.module_more)
    void more() {
        // The menu offers account actions, so guests get a toast instead.
        if (UserManager.isLogged()) {
            // State 1 is the download layout, where this button shows the close icon, so pressing
            // it cancels the download and leaves the screen.
            if (state == 1) {
                if (getActivity() != null) {
                    MainThreadBus.getInstance().post(new CancelDownloadEvent());
                    getActivity().onBackPressed();
                }
            } else {
                popup.show();
            }
        } else {
            showToast(R.string.login_to_have_options);
        }
    }

    @OnClick(R.id.module_progress_listening)
    void onListenProgressClick() {
        // Toggles playback: code 1 is sent while playing and 2 while paused.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(isPlaying ? 1 : 2)));
    }

    @OnClick(R.id.module_download_cancel)
    void onDownloadCancelClick() {
        // Cancels first so that no download keeps running for a screen that is being closed.
        MainThreadBus.getInstance().post(new CancelDownloadEvent());
        getActivity().onBackPressed();
    }

    @OnClick(R.id.module_back_15_sec)
    void backSecClick() {
        // Asks for the skip-back step; the new position returns through SkipBackAudioEvent.
        MainThreadBus.getInstance().post(new ChangeAudioStateEvent(new ChangeAudioStateModel(3)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_meditation_module;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isToolbarVisible = false;
        uiState.isBottomBarVisible = false;
        uiState.isBottomBarSelected = false;
        uiState.isNavigationItemSelected = false;
        uiState.isNavigationDrawerVisible = true;
        return uiState;
    }

    @Subscribe
    public void addToFavouritesSuccess(AddMeditationModuleToFavouriteEvent.OnDone event) {
        // The event's boolean is the module's new favourite flag: true means it is now a
        // favourite, so only the remove item is shown.
        if (event.getData()) {
            popup.getMenu().findItem(R.id.remove_fav).setVisible(true);
            popup.getMenu().findItem(R.id.add_to_fav).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.remove_fav).setVisible(false);
            popup.getMenu().findItem(R.id.add_to_fav).setVisible(true);
        }
    }

    @Subscribe
    public void addToFavouritesError(AddMeditationModuleToFavouriteEvent.OnError event) {
        showToast(event.getData());
    }

    /**
     * The toast is shown before the request is answered; the menu items switch only when
     * addToFavouritesSuccess arrives. Audio courses send currentModule's id, and video sends
     * moduleAtPosition's id, the module this screen opened on.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_to_fav:
                showToast(getString(R.string.success_adding_to_favourites));
                if (moduleAtPosition.getFileType().equals("audio")) {
                    MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnStart(new AddMeditationModuleToFavouriteModel(meditationCourse.getObjectId(), currentModule.getObjectId(), true, UserManager.getCurrentUser().getObjectId())));
                } else {
                    MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnStart(new AddMeditationModuleToFavouriteModel(meditationCourse.getObjectId(), moduleAtPosition.getObjectId(), true, UserManager.getCurrentUser().getObjectId())));
                }
                return true;
            case R.id.remove_fav:
                showToast(getString(R.string.remove_from_favourites));
                if (moduleAtPosition.getFileType().equals("audio")) {
                    MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnStart(new AddMeditationModuleToFavouriteModel(meditationCourse.getObjectId(), currentModule.getObjectId(), false, UserManager.getCurrentUser().getObjectId())));
                } else {
                    MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnStart(new AddMeditationModuleToFavouriteModel(meditationCourse.getObjectId(), moduleAtPosition.getObjectId(), false, UserManager.getCurrentUser().getObjectId())));
                }
                return true;

            case R.id.shedule_group_session:
                openCreateGroupMeditation();
                return true;
            default:
                return false;
        }
    }

    /**
     * Ends the session and cancels any download before leaving. Unlike the rating screen, this
     * navigation uses navigateToFragment, not the without-history variant.
     */
    private void openCreateGroupMeditation() {
        MainThreadBus.getInstance().post(new EndSessionEvent());
        MainThreadBus.getInstance().post(new CancelDownloadEvent());
        navigationListener.navigateToFragment(NavigationHelper.CREATE_GROUP_EVENT, CreateGroupEventFragment.getBundle(meditationCourse, null));
    }
}
