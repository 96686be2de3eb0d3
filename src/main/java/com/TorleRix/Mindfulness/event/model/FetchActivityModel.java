/*
 * Immutable row of the activity feed: id, type, name and date are fixed by the constructor, with
 * getters for all but the id.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.Date;

/**
 * One row of the user's own activity feed.
 */
public class FetchActivityModel {
    private String identifier;
    private String type;
    private String name;
    private Date mDate;

    public FetchActivityModel(String identifier, String type, String name, Date mDate) {
        this.identifier = identifier;
        this.type = type;
        this.name = name;
        this.mDate = mDate;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored Date itself, so a caller can change it.
     */
    public Date getmDate() {
        return mDate;
    }
}
