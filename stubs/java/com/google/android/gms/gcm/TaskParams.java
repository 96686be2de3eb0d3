// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * What a GcmTaskService is told about the task it runs: its tag and extras.
 */
public class TaskParams {

    private final String tag;
    private final Bundle extras;

    TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras != null ? extras : new Bundle();
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
