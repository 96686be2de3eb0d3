// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * A unit of work for a GcmTaskService, identified by its service and tag.
 */
public abstract class Task {

    /** Run only while a network connection is available. */
    public static final int NETWORK_STATE_CONNECTED = 0;

    final String serviceName;
    final String tag;
    final Bundle extras;
    final boolean updateCurrent;

    Task(String serviceName, String tag, Bundle extras, boolean updateCurrent) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
        this.updateCurrent = updateCurrent;
    }
}
