/*
 * Schedules and cancels a one-off GCM Network Manager task that runs once the device has a
 * connected network. When the task runs, the service posts a NetworkAvailableEvent on
 * MainThreadBus. scheduleOneOff and cancelOneOff both use the same tag, and onRunTask checks that
 * tag before posting.
 */
package com.TorleRix.Mindfulness.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.NetworkAvailableEvent;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

public class NetworkStateService extends GcmTaskService {

    public static final String GCM_ONEOFF_TAG = "oneoff|[0,0]";

    public static void scheduleOneOff(Context context) {
        Bundle extras = new Bundle();
        try {

            // The window is 1 to 5 seconds, and the task waits for a connected network.
            // setUpdateCurrent(true) replaces a pending task with the same tag, so repeated calls
            // leave a single task.
            OneoffTask task = new OneoffTask.Builder()
                    .setService(NetworkStateService.class)
                    .setTag(GCM_ONEOFF_TAG)
                    .setExecutionWindow(1L, 5L)
                    .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                    .setExtras(extras)
                    .setUpdateCurrent(true).build();
            GcmNetworkManager.getInstance(context).schedule(task);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelOneOff(Context context) {
        GcmNetworkManager.getInstance(context)
                .cancelTask(GCM_ONEOFF_TAG, NetworkStateService.class);
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Bundle extras = taskParams.getExtras();

        // onRunTask runs on a worker thread, so the event is posted through a handler on the main
        // looper.
        Handler uiHandler = new Handler(getMainLooper());

        if (taskParams.getTag().equals(GCM_ONEOFF_TAG)) {
            uiHandler.post(() -> {
                MainThreadBus.getInstance().post(new NetworkAvailableEvent());
            });
        }
        // 0 is the success result, so the task is not rescheduled.
        return 0;
    }
}
