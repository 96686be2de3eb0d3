// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that runs the tasks GcmNetworkManager hands it. Each task arrives as a start
 * command and runs onRunTask on its own worker thread; the service stops itself afterwards.
 */
public abstract class GcmTaskService extends Service {

    static final String ACTION_RUN_TASK = "com.google.android.gms.gcm.ACTION_RUN_TASK";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    /** Called when scheduled tasks were lost (e.g. after an app update); empty by default. */
    public void onInitializeTasks() {
    }

    /** Runs one task off the main thread; 0 is success. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_RUN_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG), intent.getBundleExtra(EXTRA_EXTRAS));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onRunTask(params);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "GcmTaskService-" + params.getTag()).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
