/*
 * Coordinates playback of meditation modules. Callers start it through initService, and
 * onStartCommand hands the intent extras to prepareService. That either starts a new module or
 * re-announces the current one. Starting a module runs prepareModule, then the storage-permission
 * check, then downloadModule, then playAudio once the file is local, and each step drives
 * AudioService through intents. Other components talk to it only over MainThreadBus: it posts UI
 * and audio events, and its @Subscribe handlers receive the replies. It also receives its own
 * Play/Pause and module-state events, and uses them to keep isAudioPlaying and currentModuleState.
 * The handlers only get events between the register call in onCreate and the unregister call in
 * onDestroy.
 */
package com.TorleRix.Mindfulness.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.AddMeditationModuleToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.api.LogoutEvent;
import com.TorleRix.Mindfulness.event.audio.FailedAudioEvent;
import com.TorleRix.Mindfulness.event.audio.FinishAudioEvent;
import com.TorleRix.Mindfulness.event.audio.PauseAudioEvent;
import com.TorleRix.Mindfulness.event.audio.PlayAudioEvent;
import com.TorleRix.Mindfulness.event.audio.StopAudioEvent;
import com.TorleRix.Mindfulness.event.logic.CancelDownloadEvent;
import com.TorleRix.Mindfulness.event.logic.ChangeAudioStateEvent;
import com.TorleRix.Mindfulness.event.logic.ChangeModuleStateEvent;
import com.TorleRix.Mindfulness.event.logic.CourseFinishedEvent;
import com.TorleRix.Mindfulness.event.logic.DownloadFinishEvent;
import com.TorleRix.Mindfulness.event.logic.EndSessionEvent;
import com.TorleRix.Mindfulness.event.logic.LoadModuleEvent;
import com.TorleRix.Mindfulness.event.logic.MainActivityDestroyedEvent;
import com.TorleRix.Mindfulness.event.logic.RequestStoragePermissionEvent;
import com.TorleRix.Mindfulness.event.logic.StoragePermissionDeniedEvent;
import com.TorleRix.Mindfulness.event.logic.StoragePermissionGrantedEvent;
import com.TorleRix.Mindfulness.event.model.ChangeAudioStateModel;
import com.TorleRix.Mindfulness.event.model.ChangeModuleStateModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.LoadModuleModel;
import com.TorleRix.Mindfulness.event.utils.UseMobileDataEvent;
import com.TorleRix.Mindfulness.manager.AudioFileManager;
import com.TorleRix.Mindfulness.manager.DownloadTask;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogicService extends Service {

    /**
     * Limits an int to the three STATE_ constants; flag = false means the values are alternatives,
     * not bits to combine.
     */
    @IntDef(flag = false, value = {
            STATE_DOWNLOAD,
            STATE_LISTENING,
            STATE_CONGRATULATION
    })

    public @interface ModuleState {
    }

    /**
     * onStartCommand acts only on this action; an intent with any other non-null action is
     * ignored.
     */
    public interface ACTION {
        String START_ACTION = "START_ACTION";
    }

    public static final int STATE_DOWNLOAD = 1;
    public static final int STATE_LISTENING = 2;
    public static final int STATE_CONGRATULATION = 3;

    /**
     * Set true in onCreate and false in onDestroy, so other components can test whether the
     * service exists without binding to it.
     */
    public static boolean IS_SERVICE_RUNNING = false;

    /**
     * When this extra is present, prepareService takes the single-module path and ignores the
     * course, list and position extras.
     */
    private static final String KEY_MEDITATION_MODULE = "meditationModule";
    private static final String KEY_MEDITATION_COURSE = "meditationCourse";
    private static final String KEY_MODULE_LIST = "moduleList";
    private static final String KEY_MODULE_POSITION = "modulePosition";

    //Course data
    private MeditationCourse meditationCourse;
    /**
     * The playlist that loadNextModule walks; a single-module start sets it to a one-element list.
     */
    private List<MeditationModule> moduleList;
    private MeditationModule currentModule;

    /**
     * Mirrors the last PlayAudioEvent or PauseAudioEvent seen on the bus, including those this
     * service posts; reloadCurrentModule replays it.
     */
    private boolean isAudioPlaying;
    /**
     * Follows every ChangeModuleStateEvent, so it tracks the STATE_DOWNLOAD and STATE_LISTENING
     * values posted by downloadModule and playAudio.
     */
    private @ModuleState int currentModuleState;

    /**
     * The most recent download; it is cancelled when another module starts or when mobile data use
     * is switched off.
     */
    private DownloadTask downloadTask;

    public static void initService(Context context, List<MeditationModule> moduleList, int modulePosition,
                                   MeditationCourse meditationCourse) {
        Intent startServiceIntent = new Intent(context, LogicService.class);
        startServiceIntent.setAction(ACTION.START_ACTION);
        // putParcelableArrayListExtra accepts only an ArrayList, so any List is copied into one.
        startServiceIntent.putParcelableArrayListExtra(KEY_MODULE_LIST, new ArrayList<>(moduleList));
        startServiceIntent.putExtra(KEY_MEDITATION_COURSE, meditationCourse);
        startServiceIntent.putExtra(KEY_MODULE_POSITION, modulePosition);
        context.startService(startServiceIntent);
    }

    public static void initService(Context context, MeditationModule module) {
        Intent startServiceIntent = new Intent(context, LogicService.class);
        startServiceIntent.setAction(ACTION.START_ACTION);
        startServiceIntent.putExtra(KEY_MEDITATION_MODULE, module);
        context.startService(startServiceIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IS_SERVICE_RUNNING = true;
        MainThreadBus.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_SERVICE_RUNNING = false;
        MainThreadBus.getInstance().unregister(this);
    }

    Intent startIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system redelivers a null intent when it restarts a sticky service; returning
        // START_NOT_STICKY stops further restarts in that case.
        if (intent == null) return START_NOT_STICKY;
        String action = intent.getAction();
        if (action == null) return START_STICKY;

        switch (action) {
            case ACTION.START_ACTION:
                prepareService(intent.getExtras());
                startIntent = intent;
                break;
        }

        return START_STICKY;
    }

    private void prepareService(Bundle extras) {
        if (extras == null) return;

        MeditationModule meditationModule = extras.getParcelable(KEY_MEDITATION_MODULE);
        if (meditationModule != null) {
            // If the requested module has the same objectId as the current one, nothing restarts;
            // the existing state is only re-posted to the UI.
            if (currentModule == null || !currentModule.getObjectId().equals(meditationModule.getObjectId())) {
                // A mutable one-element list makes loadNextModule find index 0 as the last index,
                // so the course ends after this module.
                startModule(meditationModule, new ArrayList<>(Collections.singletonList(meditationModule)));
            } else {
                reloadCurrentModule();
            }
            return;
        }

        MeditationCourse meditationCourse = extras.getParcelable(KEY_MEDITATION_COURSE);
        List<MeditationModule> moduleList = extras.getParcelableArrayList(KEY_MODULE_LIST);
        int modulePosition = extras.getInt(KEY_MODULE_POSITION, 0);

        if (moduleList == null) return;

        // modulePosition is used as an index without a bounds check, so the caller must pass an
        // index inside moduleList.
        MeditationModule newMeditationModule = moduleList.get(modulePosition);

        if (currentModule == null || newMeditationModule == null ||
                !currentModule.getObjectId().equals(newMeditationModule.getObjectId())) {
            // The course is replaced only on this path; a single-module start keeps whatever
            // course was stored before.
            this.meditationCourse = meditationCourse;
            startModule(newMeditationModule, moduleList);
        } else {
            reloadCurrentModule();
        }
    }

    /**
     * Stops what the previous module was doing and prepares the new one with its list.
     */
    private void startModule(MeditationModule module, List<MeditationModule> moduleList) {
        // cancel(false) marks the task cancelled without interrupting its thread, unlike
        // cancel(true) in onMobileDataUsageChange.
        if (downloadTask != null) downloadTask.cancel(false);

        // Audio for the previous module is stopped before currentModule is switched.
        MainThreadBus.getInstance().post(new StopAudioEvent());
        currentModule = module;
        this.moduleList = moduleList;

        prepareModule();
    }

    @Subscribe
    public void addToFavourite(AddMeditationModuleToFavouriteEvent.OnDone onDone) {
        if (currentModule != null) {
            // Keeps the favourite flag current, so a later LoadModuleEvent from
            // reloadCurrentModule carries it.
            currentModule.setIsFavourite(onDone.getData());
        }
    }

    private void reloadCurrentModule() {
        final boolean isAudioRunning = AudioService.IS_SERVICE_RUNNING;

        // Brings a newly shown UI up to date without touching the download or AudioService. The
        // re-posted Play/Pause event also comes back to onAudioStarted/onAudioPaused and leaves
        // isAudioPlaying unchanged.
        MainThreadBus.getInstance().post(new LoadModuleEvent(new LoadModuleModel(currentModule)));
        MainThreadBus.getInstance().post(new ChangeModuleStateEvent(new ChangeModuleStateModel(currentModuleState)));

        if (isAudioPlaying) {
            //Have to notify an event for listening
            MainThreadBus.getInstance().post(new PlayAudioEvent());
        } else {
            MainThreadBus.getInstance().post(new PauseAudioEvent());
        }
    }

    @Subscribe
    public void onActivityDestroyed(MainActivityDestroyedEvent activityEvent) {
        boolean audioRunning = AudioService.IS_SERVICE_RUNNING;
    }

    private void prepareModule() {
        // Posted before the permission check so the module is shown while permission is pending;
        // onPermissionGranted later resumes at downloadModule.
        MainThreadBus.getInstance().post(new LoadModuleEvent(new LoadModuleModel(currentModule)));

        if (!checkStoragePermission()) {
            MainThreadBus.getInstance().post(new RequestStoragePermissionEvent());
        } else {
            downloadModule();
        }
    }

    private void downloadModule() {
        if (currentModule == null) return;

        // A local file goes straight to playback. Otherwise the download state is announced and a
        // DownloadTask fetches the file, and DownloadFinishEvent.OnDone then calls playAudio.
        // Without a network, only the state is posted and no task starts.
        if (AudioFileManager.getInstance().isDownloaded(currentModule)) {
            playAudio();
        } else {
            MainThreadBus.getInstance().post(new ChangeModuleStateEvent(new ChangeModuleStateModel(STATE_DOWNLOAD)));

            if (NetworkUtils.isNetworkAvailable(this)) {
                downloadTask = new DownloadTask(currentModule.getObjectId(), currentModule.getFilePath());

                // THREAD_POOL_EXECUTOR lets the download run in parallel instead of queuing on
                // AsyncTask's default serial executor.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void playAudio() {
        if (currentModule == null) return;

        MainThreadBus.getInstance().post(new ChangeModuleStateEvent(new ChangeModuleStateModel(STATE_LISTENING)));
        MainThreadBus.getInstance().post(new PlayAudioEvent());

        // AudioService receives the local file URL for the module together with the stored course
        // and module.
        startService(AudioService.getStartupIntent(this,
                AudioFileManager.getInstance().getFileUrl(currentModule),
                meditationCourse,
                currentModule));
    }

    @Subscribe
    public void onPermissionGranted(StoragePermissionGrantedEvent permissionEvent) {
        downloadModule();
    }

    @Subscribe
    public void onPermissionDenied(StoragePermissionDeniedEvent deniedEvent) {

    }

    @Subscribe
    public void onDownloadFinish(DownloadFinishEvent.OnDone onDone) {
        playAudio();
    }

    @Subscribe
    public void onDownloadError(DownloadFinishEvent.OnError onError) {
        // Clearing the module makes playAudio, downloadModule and loadNextModule return early. It
        // also makes a later request for the same module take the startModule path instead of a
        // reload.
        currentModule = null;
    }

    @Subscribe
    public void onChangeAudioState(ChangeAudioStateEvent event) {
        ChangeAudioStateModel audioStateModel = event.getData();

        // State codes: 1 pauses, 2 plays, 3 seeks back. For play, if AudioService is not running,
        // playAudio restarts it with the current module's file.
        if (audioStateModel.getNewState() == 1) {
            startService(AudioService.getPauseIntent(this));
        } else if (audioStateModel.getNewState() == 2) {
            if (!AudioService.IS_SERVICE_RUNNING) {
                playAudio();
            } else {
                startService(AudioService.getPlayIntent(this));
            }
        } else if (audioStateModel.getNewState() == 3) {
            startService(AudioService.getSeekBackIntent(this));
        }
    }

    @Subscribe
    public void onDownloadCancel(CancelDownloadEvent model) {
    }

    @Subscribe
    public void onAudioFinished(FinishAudioEvent audioEvent) {
        // Posted before the early returns, so isAudioPlaying becomes false even when no module or
        // user is present.
        MainThreadBus.getInstance().post(new PauseAudioEvent());

        if (currentModule == null) return;

        User currentUser = UserManager.getCurrentUser();
        if (currentUser == null) return;

        // Asks for the module to be recorded as complete for this user and course, then moves on
        // to the next module without waiting for the result.
        MainThreadBus.getInstance().post(new CompleteModuleEvent.OnStart(new CompleteModuleModel(
                currentUser.getObjectId(),
                meditationCourse.getObjectId(),
                currentModule.getObjectId()
        )));

        loadNextModule();
    }

    //Toast
    @Subscribe
    public void onAudioFailed(FailedAudioEvent audioEvent) {
        showToast(R.string.fail_load_audio);
        MainThreadBus.getInstance().post(new PauseAudioEvent());
    }

    @Subscribe
    public void onModuleCompleted(CompleteModuleEvent.OnDone onDone) {
        CompleteModuleResultModel moduleResultModel = onDone.getData();
    }

    @Subscribe
    public void onEndSession(EndSessionEvent event) {
        startService(AudioService.getStopIntent(this));
    }

    @Subscribe
    public void onAudioStarted(PlayAudioEvent audioEvent) {
        isAudioPlaying = true;
    }

    @Subscribe
    public void onAudioPaused(PauseAudioEvent audioEvent) {
        isAudioPlaying = false;
    }

    @Subscribe
    public void onModuleStateChanged(ChangeModuleStateEvent stateEvent) {
        // The module state comes from the event model, whichever component posted it.
        currentModuleState = stateEvent.getData().getModuleState();
    }

    private void loadNextModule() {
        if (currentModule == null) return;

        // indexOf matches with equals. Example: with three modules and index 1, module 2 is
        // prepared. With index 2 (the last) or -1 (not found), CourseFinishedEvent is posted,
        // AudioService is stopped and currentModule is cleared.
        int currentIndex = moduleList.indexOf(currentModule);
        if (currentIndex >= 0 && currentIndex < moduleList.size() - 1) {
            currentModule = moduleList.get(currentIndex + 1);
            prepareModule();
        } else {
            MainThreadBus.getInstance().post(new CourseFinishedEvent());

            startService(AudioService.getStopIntent(this));
            currentModule = null;
        }
    }

    private boolean checkStoragePermission() {
        // Storage permissions are granted at runtime from API 23 (M); below that they are granted
        // at install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    @Subscribe
    public void onLoggedOutSuccess(LogoutEvent.OnDone onDone) {
        stopService();
    }

    @Subscribe
    public void onMobileDataUsageChange(UseMobileDataEvent event) {
        boolean newMobileDataState = event.getData();

        // Applies only when mobile data use has been switched off while the device's mobile data
        // is enabled. The failure is posted as DownloadFinishEvent.OnError, which this service
        // also receives and which clears currentModule. The task is then cancelled with
        // interruption.
        if (!newMobileDataState) {
            if (NetworkUtils.isMobileDataEnabled(LogicService.this)) {
                MainThreadBus.getInstance().post(new DownloadFinishEvent.OnError(getString(R.string.toast_mobile_data_disabled)));
                if (downloadTask != null) downloadTask.cancel(true);
            }
        }
    }

    private void stopService() {
        // AudioService is told to stop before this service stops itself; onDestroy then
        // unregisters from the bus.
        startService(AudioService.getStopIntent(this));
        stopSelf();
    }

    private void showToast(@StringRes int toastStr) {
        Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
    }
}
