// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * A unit of work for a GcmTaskService, identified by its service and tag.
 */
public abstract class Task {

    /** Run only while a network connection is available. */
    public static final int NETWORK_STATE_CONNECTED = 0;

    private final String serviceName;
    private final String tag;
    private final Bundle extras;
    private final int requiredNetwork;
    private final boolean updateCurrent;

    Task(String serviceName, String tag, Bundle extras, int requiredNetwork, boolean updateCurrent) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
        this.requiredNetwork = requiredNetwork;
        this.updateCurrent = updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    /** Whether scheduling replaces a pending task with the same service and tag. */
    public boolean isUpdateCurrent() {
        return updateCurrent;
    }
}
