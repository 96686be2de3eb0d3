/*
 * Plays one audio Uri in a foreground service and keeps an ongoing media notification in step with
 * playback. Callers build intents with the static factory methods, and onStartCommand dispatches
 * on the action to prepare, seek back, pause, play or stop; every path except stop refreshes the
 * notification afterwards. While a player exists, a Handler posts position and duration to
 * MainThreadBus every 100 ms, and play, pause, finish and failure are announced on the same bus.
 * The mediaPlayer and handler fields are shared by all these paths, and releaseHandlers tears both
 * down together.
 */
package com.TorleRix.Mindfulness.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.audio.FailedAudioEvent;
import com.TorleRix.Mindfulness.event.audio.FinishAudioEvent;
import com.TorleRix.Mindfulness.event.audio.PauseAudioEvent;
import com.TorleRix.Mindfulness.event.audio.PlayAudioEvent;
import com.TorleRix.Mindfulness.event.audio.ProgressAudioEvent;
import com.TorleRix.Mindfulness.event.audio.StopAudioEvent;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.squareup.otto.Subscribe;

public class AudioService extends Service {
    /**
     * Action strings that onStartCommand dispatches on; the notification buttons reuse BACK, PAUSE
     * and PLAY, and MAIN_ACTION is set on the intent that opens MainActivity.
     */
    public interface ACTION {
        String MAIN_ACTION = "action.main";
        String START_FOREGROUND_ACTION = "action.startforeground";
        String STOP_FOREGROUND_ACTION = "action.stopforeground";
        String BACK_ACTION = "action.skip_back";
        String PAUSE_ACTION = "action.pause";
        String PLAY_ACTION = "action.play";
    }

    /**
     * Static flag other classes can read: it is set true when a start intent is built and on every
     * onStartCommand, and set false only in onDestroy.
     */
    public static boolean IS_SERVICE_RUNNING = false;

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }

    /**
     * Builds the intent that starts playback, with the uri, course and module carried as extras
     * under the keys parseBundle reads back; building it already sets IS_SERVICE_RUNNING before
     * the intent is delivered.
     */
    public static Intent getStartupIntent(final Context context, final Uri uri,
                                          final MeditationCourse course, final MeditationModule module) {
        Intent startIntent = new Intent(context, AudioService.class);
        startIntent.setAction(ACTION.START_FOREGROUND_ACTION);
        IS_SERVICE_RUNNING = true;
        //build next args
        startIntent.putExtra(KEY_MEDIA_URI, uri);
        startIntent.putExtra(KEY_COURSE, course);
        startIntent.putExtra(KEY_MODULE, module);

        return startIntent;
    }

    public static Intent getPauseIntent(final Context context) {
        Intent pauseIntent = new Intent(context, AudioService.class);
        pauseIntent.setAction(ACTION.PAUSE_ACTION);
        return pauseIntent;
    }

    public static Intent getPlayIntent(final Context context) {
        Intent playIntent = new Intent(context, AudioService.class);
        playIntent.setAction(ACTION.PLAY_ACTION);
        return playIntent;
    }

    public static Intent getSeekBackIntent(final Context context) {
        Intent seekIntent = new Intent(context, AudioService.class);
        seekIntent.setAction(ACTION.BACK_ACTION);
        return seekIntent;
    }

    public static Intent getStopIntent(final Context context) {
        Intent stopIntent = new Intent(context, AudioService.class);
        stopIntent.setAction(ACTION.STOP_FOREGROUND_ACTION);
        return stopIntent;
    }

    private static final String LOG_TAG = "AudioService";
    private static final String KEY_MEDIA_URI = "mediaUri";
    private static final String KEY_MODULE = "meditationModule";
    private static final String KEY_COURSE = "meditationCourse";

    private static final String CHANNEL_ID = "meditationNotifChanel";

    /**
     * Skip-back distance in milliseconds, the unit MediaPlayer.seekTo uses.
     */
    private static final int TIME_TO_SEEK = 15000;//15s

    private MediaPlayer mediaPlayer;
    private Uri mediaUri;
    /**
     * Decides whether the notification offers Pause (false) or Play (true).
     */
    private boolean isPaused;
    private MeditationModule meditationModule;
    private MeditationCourse meditationCourse;
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadBus.getInstance().register(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        IS_SERVICE_RUNNING = true;
        // a sticky restart delivers no intent
        if (intent == null || intent.getAction() == null)
            return START_STICKY;
        // A start action replaces any current player; the extras are read first because
        // prepareMediaPlayer opens mediaUri and showNotification needs the module and course.
        if (intent.getAction().equals(ACTION.START_FOREGROUND_ACTION)) {
            //handle start arguments intent extra
            parseBundle(intent.getExtras());
            prepareMediaPlayer();
            showNotification();
        } else if (intent.getAction().equals(ACTION.BACK_ACTION)) {
            skipBackPlayer();
            showNotification();
        } else if (intent.getAction().equals(ACTION.PAUSE_ACTION)) {
            pausePlayer();
            // The pause and play events are posted even when no player exists and the call above
            // returned early.
            MainThreadBus.getInstance().post(new PauseAudioEvent());
            showNotification();
        } else if (intent.getAction().equals(ACTION.PLAY_ACTION)) {
            startPlayer();
            MainThreadBus.getInstance().post(new PlayAudioEvent());
            showNotification();
        } else if (intent.getAction().equals(ACTION.STOP_FOREGROUND_ACTION)) {
            // Stop frees the player and the progress loop before leaving the foreground, and posts
            // PauseAudioEvent rather than a separate stop event.
            releaseHandlers();
            MainThreadBus.getInstance().post(new PauseAudioEvent());
            stopForeground(true);
            stopSelf();
        }
        // Every handled action returns START_STICKY, so the system may recreate the service after
        // killing it.
        return START_STICKY;
    }

    /**
     * Call only after parseBundle has set mediaUri; MediaPlayer.create returns null when the
     * source can't be prepared, and that case posts FailedAudioEvent and leaves no player or
     * handler behind.
     */
    private void prepareMediaPlayer() {
        //reset if not null
        releaseHandlers();

        //create and start playing
        mediaPlayer = MediaPlayer.create(this, mediaUri);
        if (mediaPlayer == null) {
            MainThreadBus.getInstance().post(new FailedAudioEvent());
            return;
        }
        // At the end of the track this marks the state paused, announces FinishAudioEvent,
        // releases the player and handler, and redraws the notification with a Play button.
        mediaPlayer.setOnCompletionListener(player -> {
            pausePlayer();
            MainThreadBus.getInstance().post(new FinishAudioEvent());
            isPaused = true;
            releaseHandlers();
            showNotification();
        });
        isPaused = false;
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onStartCommand; its runnable reposts itself every 100 ms, about ten
        // ProgressAudioEvents per second, until its callbacks are removed.
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ends the loop without reposting once the player has been released.
                if (mediaPlayer == null)
                    return;
                MainThreadBus.getInstance().post(new ProgressAudioEvent(
                        new ProgressAudioModel(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration())));
                handler.postDelayed(this, 100);
            }
        });

        mediaPlayer.start();
    }

    /**
     * Skips any field that is already null, so it can run before the first player exists or twice
     * in a row.
     */
    private void releaseHandlers() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void skipBackPlayer() {
        if (mediaPlayer == null)
            return;
        //seek back to prev secs
        mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - TIME_TO_SEEK, 0));
    }

    private void pausePlayer() {
        if (mediaPlayer == null)
            return;

        isPaused = true;
        mediaPlayer.pause();
    }

    private void startPlayer() {
        if (mediaPlayer == null)
            return;

        isPaused = false;
        mediaPlayer.start();
    }

    /**
     * Bus-driven stop for code that posts StopAudioEvent instead of sending the stop intent;
     * unlike that path, it posts no PauseAudioEvent, and it is received only between registration
     * in onCreate and onDestroy.
     */
    @Subscribe
    public void onStopAudio(StopAudioEvent evt) {
        releaseHandlers();
        stopForeground(true);
        stopSelf();
    }

    /**
     * A start intent with no extras keeps the previous uri, module and course, while a bundle that
     * lacks a key sets that field to null.
     */
    private void parseBundle(final Bundle bundle) {
        if (bundle == null)
            return;

        this.mediaUri = bundle.getParcelable(KEY_MEDIA_URI);
        this.meditationModule = bundle.getParcelable(KEY_MODULE);
        this.meditationCourse = bundle.getParcelable(KEY_COURSE);
    }

    /**
     * Without both module and course, no notification is built and startForeground is not called
     * for this command.
     */
    private void showNotification() {
        //call to click notification
        if(meditationModule == null || meditationCourse == null)
            return;

        Intent notificationIntent = MainActivity.getModuleIntent(AudioService.this,
                meditationModule, meditationCourse);
        notificationIntent.setAction(ACTION.MAIN_ACTION);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the tap always carries the
        // current module and course extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AudioService.this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The three service PendingIntents share request code 0 but differ in action, which keeps
        // them distinct.
        Intent backIntent = new Intent(this, AudioService.class);
        backIntent.setAction(ACTION.BACK_ACTION);
        PendingIntent backPendingIntent = PendingIntent.getService(this, 0,
                backIntent, 0);

        Intent pauseIntent = new Intent(this, AudioService.class);
        pauseIntent.setAction(ACTION.PAUSE_ACTION);
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 0,
                pauseIntent, 0);

        Intent playIntent = new Intent(this, AudioService.class);
        playIntent.setAction(ACTION.PLAY_ACTION);
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Bitmap icon = BitmapFactory.decodeResource(AudioService.this.getResources(),
                R.mipmap.ic_launcher);

        //check android version to show channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every refresh;
            // low importance with no sound, lights or vibration keeps the frequent updates quiet.
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        // Ongoing, silent notification titled with the course name and showing the module name,
        // with Skip Back always as the first action.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AudioService.this, CHANNEL_ID)
                .setContentTitle(meditationCourse.getName())
                .setTicker(meditationModule.getName())
                .setContentText(meditationModule.getName())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setChannelId(CHANNEL_ID)
                .addAction(android.R.drawable.ic_media_rew,
                "Skip Back", backPendingIntent);
        // The second action toggles on isPaused: Pause while playing, and Play while paused or
        // after the track has finished.
        if(!isPaused) {
            builder.addAction(android.R.drawable.ic_media_pause,
                    "Pause", pausePendingIntent);
        }else{
            builder.addAction(android.R.drawable.ic_media_play,
                    "Play", playPendingIntent);
        }

        // Calling startForeground again with the same id replaces the shown notification, which is
        // how each action refreshes it.
        startForeground(NOTIFICATION_ID.FOREGROUND_SERVICE, builder.build());
    }

    @Override
    public void onDestroy() {
        IS_SERVICE_RUNNING = false;
        // Removes pending progress callbacks and unregisters from the bus joined in onCreate, so
        // no bus event reaches the destroyed service.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
