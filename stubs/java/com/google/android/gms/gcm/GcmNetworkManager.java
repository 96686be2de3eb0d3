// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules tasks for GcmTaskServices. A scheduled task is kept as pending until the start of
 * its execution window, then handed to its service by starting it with the task's tag and
 * extras. A pending task can be cancelled by tag and service.
 */
public class GcmNetworkManager {

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void schedule(final Task task) {
        final String key = key(task.tag, task.serviceName);
        Runnable existing = pending.get(key);
        if (existing != null) {
            if (!task.updateCurrent) {
                return;
            }
            handler.removeCallbacks(existing);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.ACTION_RUN_TASK)
                        .setClassName(context, task.serviceName)
                        .putExtra(GcmTaskService.EXTRA_TAG, task.tag)
                        .putExtra(GcmTaskService.EXTRA_EXTRAS, task.extras);
                context.startService(intent);
            }
        };
        pending.put(key, run);
        long delaySeconds = task instanceof OneoffTask ? ((OneoffTask) task).windowStart : 0;
        handler.postDelayed(run, delaySeconds * 1000);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Runnable run = pending.remove(key(tag, service.getName()));
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    private static String key(String tag, String serviceName) {
        return serviceName + "/" + tag;
    }
}
