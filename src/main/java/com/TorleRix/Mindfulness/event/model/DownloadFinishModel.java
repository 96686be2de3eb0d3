/*
 * Immutable pairing of an Android Uri with a module identifier String, both set in the constructor
 * and returned unchanged by the getters.
 */
package com.TorleRix.Mindfulness.event.model;

import android.net.Uri;

public class DownloadFinishModel {
    private Uri uri;
    private String moduleId;

    public DownloadFinishModel(Uri uri, String moduleId) {
        this.uri = uri;
        this.moduleId = moduleId;
    }

    public Uri getUri() {
        return uri;
    }

    public String getModuleId() {
        return moduleId;
    }
}
