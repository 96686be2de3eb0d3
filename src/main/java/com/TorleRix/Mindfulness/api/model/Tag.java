package com.TorleRix.Mindfulness.api.model;

import com.TorleRix.Mindfulness.api.model.parse.ParseTag;

/**
 * A course tag used by the filter. Plain fields, so Gson can store the list in preferences.
 */
public class Tag {
    private String objectId;
    private String name;

    public Tag(ParseTag tag) {
        this.objectId = tag.getObjectId();
        this.name = tag.getName();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }
}
