/*
 * Holds one friend-history row: id, name, type and date. The constructor sets all four, setters
 * can replace each one later, and getters read back all but the id.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.Date;

/**
 * One row of a friend's activity history.
 */
public class FetchFriendHistoryModel {
    private String identifier;
    private String name;
    private String type;
    private Date mDate;

    /**
     * The argument order is id, name, type, date, unlike FetchActivityModel's id, type, name,
     * date. Both middle arguments are Strings, so a swap still compiles.
     */
    public FetchFriendHistoryModel(String identifier, String name, String type, Date mDate) {
        this.identifier = identifier;
        this.name = name;
        this.type = type;
        this.mDate = mDate;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Date getmDate() {
        return mDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmDate(Date mDate) {
        this.mDate = mDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
