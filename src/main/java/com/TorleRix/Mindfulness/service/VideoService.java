/*
 * Plays one media item with MediaPlayer inside a started service and shows its state in an ongoing
 * foreground notification. Clients build intents with the static factories, and onStartCommand
 * picks an action to prepare, seek back, pause, resume or stop. Every branch except stop rebuilds
 * the notification, so its Play/Pause button follows isPaused. While a player exists, a Handler
 * loop posts its position and duration to the Otto bus every 100 ms; failure, completion and
 * pause/play changes go out on the bus too. releaseHandlers is the shared teardown step, and it
 * nulls mediaPlayer, which turns the seek, pause and play helpers into no-ops.
 */
package com.TorleRix.Mindfulness.service;

import android.app.Notification;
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
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;
import com.TorleRix.Mindfulness.event.video.FailedVideoEvent;
import com.TorleRix.Mindfulness.event.video.FinishVideoEvent;
import com.TorleRix.Mindfulness.event.video.PauseVideoEvent;
import com.TorleRix.Mindfulness.event.video.PlayVideoEvent;
import com.TorleRix.Mindfulness.event.video.ProgressVideoEvent;
import com.TorleRix.Mindfulness.event.video.StopVideoEvent;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.squareup.otto.Subscribe;

public class VideoService extends Service {
    private static final String LOG_TAG = "VideoService";
    /**
     * Static flag that other classes can read. It is set when a start intent is built and on every
     * delivered command, and cleared only in onDestroy.
     */
    public static boolean IS_SERVICE_RUNNING = false;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Chooses between the Pause and Play notification actions. It is false after a start or resume
     * and true after a pause or completion.
     */
    private boolean isPaused;
    /**
     * Extra keys shared by getStartupIntent, which writes them, and parseBundle, which reads them
     * back.
     */
    private final static String KEY_MEDIA_URI = "mediaUri";
    private final static String KEY_MODULE = "meditationModule";
    private final static String KEY_COURSE = "meditationCourse";
    /**
     * Taken from the last start intent; later pause, play and skip-back intents carry no extras
     * and reuse these values for the notification.
     */
    private Uri mediaUri;
    private MeditationModule meditationModule;
    private MeditationCourse meditationCourse;

    /**
     * Skip-back step in milliseconds, the unit MediaPlayer positions use.
     */
    private final static int TIME_TO_SEEK = 15000;
    private static final String CHANNEL_ID = "meditationNotifChanel";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so all control goes through intents and the bus.
        return null;
    }

    public static Intent getStartupIntent(Context context, Uri mediaUri, MeditationCourse course, MeditationModule module) {
        Intent startIntent = new Intent(context, VideoService.class);
        startIntent.setAction(ACTION.START_FOREGROUND_ACTION);
        // The flag is raised as soon as the intent is built, before the system delivers it.
        IS_SERVICE_RUNNING = true;
        startIntent.putExtra(KEY_MEDIA_URI, mediaUri);
        startIntent.putExtra(KEY_COURSE, course);
        startIntent.putExtra(KEY_MODULE, module);
        return startIntent;
    }

    public static Intent getPauseIntent(Context context) {
        Intent pauseIntent = new Intent(context, VideoService.class);
        pauseIntent.setAction(ACTION.PAUSE_ACTION);
        return pauseIntent;
    }

    public static Intent getPlayIntent(Context context) {
        Intent playIntent = new Intent(context, VideoService.class);
        playIntent.setAction(ACTION.PLAY_ACTION);
        return playIntent;
    }

    public static Intent getSeekBackIntent(Context context) {
        Intent seekBackIntent = new Intent(context, VideoService.class);
        seekBackIntent.setAction(ACTION.BACK_ACTION);
        return seekBackIntent;
    }

    public static Intent getStopIntent(Context context) {
        Intent stopIntent = new Intent(context, VideoService.class);
        stopIntent.setAction(ACTION.STOP_FOREGROUND_ACTION);
        return stopIntent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainThreadBus.getInstance().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky service is killed, the system may restart it with a null intent. With
        // nothing to play, the service stops at once and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        IS_SERVICE_RUNNING = true;
        // Start parses the extras before preparing, because prepareMediaPlayer reads mediaUri and
        // showNotification needs the course and module.
        if (intent.getAction().equals(ACTION.START_FOREGROUND_ACTION)) {
            parseBundle(intent.getExtras());
            prepareMediaPlayer();
            showNotification();
        } else if (intent.getAction().equals(ACTION.BACK_ACTION)) {
            skipBackPlayer();
            showNotification();
        } else if (intent.getAction().equals(ACTION.PAUSE_ACTION)) {
            pausePlayer();
            // Posting on the bus lets screens showing the video follow a change made from the
            // notification buttons.
            MainThreadBus.getInstance().post(new PauseVideoEvent());
            showNotification();
        } else if (intent.getAction().equals(ACTION.PLAY_ACTION)) {
            startPlayer();
            MainThreadBus.getInstance().post(new PlayVideoEvent());
            showNotification();
        } else if (intent.getAction().equals(ACTION.STOP_FOREGROUND_ACTION)) {
            // Stop tears down the player and the progress loop, posts a pause event rather than a
            // stop event, removes the notification and ends the service.
            releaseHandlers();
            MainThreadBus.getInstance().post(new PauseVideoEvent());
            stopForeground(true);
            stopSelf();
        }
        // Each handled command asks to be restarted if the process is killed; such a restart
        // arrives with the null intent handled above.
        return START_STICKY;
    }

    private void prepareMediaPlayer() {
        // Releasing any earlier player and progress loop first means a second start replaces
        // playback instead of running two players.
        releaseHandlers();
        // create prepares synchronously and returns null when the URI cannot be played. That
        // failure is reported, and no loop is set up.
        mediaPlayer = MediaPlayer.create(this, mediaUri);
        if (mediaPlayer == null) {
            MainThreadBus.getInstance().post(new FailedVideoEvent());
            return;
        }
        // On completion the player is paused and released, then the notification is redrawn with
        // Play because isPaused is true by then.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            pausePlayer();
            MainThreadBus.getInstance().post(new FinishVideoEvent());
            isPaused = true;
            releaseHandlers();
            showNotification();
        });
        isPaused = false;
        // A no-argument Handler binds to the calling thread's looper; onStartCommand runs on the
        // main thread, so progress ticks run there too.
        handler = new Handler();
        // Publishes the playback position every 100 ms until the player is released
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Guards against a tick that was already queued when the player was released; the
                // loop ends because this path does not repost.
                if (mediaPlayer == null) {
                    return;
                }
                // Example: 30000 ms into a 600000 ms file posts 30000 and 600000.
                MainThreadBus.getInstance().post(new ProgressVideoEvent(new ProgressAudioModel(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration())));
                handler.postDelayed(this, 100);
            }
        });
        mediaPlayer.start();
    }

    private void releaseHandlers() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (handler != null) {
            // A null token removes every pending callback, which stops the 100 ms loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void skipBackPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        // Clamped at zero: from 40000 ms it seeks to 25000, and from 9000 ms to max(-6000, 0) = 0.
        mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - TIME_TO_SEEK, 0));
    }

    private void pausePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        isPaused = true;
        mediaPlayer.pause();
    }

    private void startPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        isPaused = false;
        mediaPlayer.start();
    }

    private void parseBundle(Bundle bundle) {
        // A start intent without extras leaves the previous URI, module and course in place.
        if (bundle == null) {
            return;
        }
        mediaUri = bundle.getParcelable(KEY_MEDIA_URI);
        meditationModule = bundle.getParcelable(KEY_MODULE);
        meditationCourse = bundle.getParcelable(KEY_COURSE);
    }

    private void showNotification() {
        // Without both module and course there is no title or content intent, so nothing is shown
        // and startForeground is not called.
        if (meditationModule == null || meditationCourse == null) {
            return;
        }
        Intent notificationIntent = MainActivity.getModuleIntent(this, meditationModule, meditationCourse);
        notificationIntent.setAction(ACTION.MAIN_ACTION);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap opens the current
        // module's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent skipBackIntent = new Intent(this, VideoService.class);
        skipBackIntent.setAction(ACTION.BACK_ACTION);
        // The three service pending intents share request code 0 but have different actions, so
        // Android keeps them apart and none overwrites another.
        PendingIntent pendingSkipBackIntent = PendingIntent.getService(this, 0, skipBackIntent, 0);

        Intent pauseIntent = new Intent(this, VideoService.class);
        pauseIntent.setAction(ACTION.PAUSE_ACTION);
        PendingIntent pendingPauseIntent = PendingIntent.getService(this, 0, pauseIntent, 0);

        Intent playIntent = new Intent(this, VideoService.class);
        playIntent.setAction(ACTION.PLAY_ACTION);
        PendingIntent pendingPlayIntent = PendingIntent.getService(this, 0, playIntent, 0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);

        // Channels exist only from API 26. Low importance with sound, lights and vibration off
        // keeps each refresh silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String notificationChannel = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, notificationChannel, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(meditationCourse.getName())
                .setTicker(meditationModule.getName())
                .setContentText(meditationModule.getName())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setChannelId(CHANNEL_ID)
                .addAction(android.R.drawable.ic_media_rew, "Skip Back", pendingSkipBackIntent);

        // Exactly one of Pause or Play sits next to Skip Back, matching isPaused.
        if (!isPaused) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", pendingPauseIntent);
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", pendingPlayIntent);
        }

        Notification notification = builder.build();
        // Reusing one id makes each call replace the shown notification rather than add another.
        startForeground(NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
    }

    @Subscribe
    public void onStopAudio(StopVideoEvent event) {
        releaseHandlers();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        IS_SERVICE_RUNNING = false;
        // Clears the progress loop; the bus is unregistered before the superclass teardown runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Action strings matched by onStartCommand. MAIN_ACTION is set only on the activity intent
     * opened from the notification.
     */
    public interface ACTION {
        String MAIN_ACTION = "action.main";
        String START_FOREGROUND_ACTION = "action.startforeground";
        String STOP_FOREGROUND_ACTION = "action.stopforeground";
        String BACK_ACTION = "action.skip_back";
        String PAUSE_ACTION = "action.pause";
        String PLAY_ACTION = "action.play";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }
}
