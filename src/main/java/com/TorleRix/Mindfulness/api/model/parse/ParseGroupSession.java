/*
 * Read-only wrapper over the GroupSession class: getters read status, name, dates, privacy,
 * progress and pointers to an owner, a course and a user module, and getInvites builds a query
 * over the invites relation. Only getStatus touches the network itself, fetching the object when
 * its data is not yet available. The pointer getters return the stored object as it is, which may
 * hold only its id until fetched.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;

import java.util.Date;

@ParseClassName("GroupSession")
public class ParseGroupSession extends ParseObject {
    private static final String KEY_UPDATED_AT = "updatedAt";
    private static final String KEY_CREATED_AT = "createdAt";
    private static final String KEY_STATUS = "status";
    private static final String KEY_OWNER = "owner";
    private static final String KEY_USER_GROUP_SESSIONS = "invites";
    private static final String KEY_NAME = "name";
    private static final String KEY_EVENT_DATE = "eventDate";
    private static final String KEY_IS_PRIVATE = "isPrivate";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_MEDITATION_COURSE = "course";
    private static final String KEY_MEDITATION_MODULE = "listeningModule";

    /**
     * May block on a network fetch. A failed fetch is printed and returns the initial empty
     * string, while a missing field returns null from getString.
     */
    public String getStatus() {
        String status = "";
        try {
            fetchIfNeeded();
            status = getString(KEY_STATUS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    public String getName() {
        return getString(KEY_NAME);
    }

    /**
     * Reads "createdAt" through the superclass accessor rather than as an ordinary date field.
     */
    @Override
    public Date getCreatedAt() {
        return super.getCreatedAt();
    }

    @Override
    public Date getUpdatedAt() {
        return super.getUpdatedAt();
    }

    public Date getEventDate() {
        return getDate(KEY_EVENT_DATE);
    }

    /**
     * An absent flag reads as false, and an absent progress reads as 0.
     */
    public boolean isPrivate() {
        return getBoolean(KEY_IS_PRIVATE);
    }

    public double getProgress() {
        return getDouble(KEY_PROGRESS);
    }

    public ParseUser getOwner() {
        return (ParseUser) getParseObject(KEY_OWNER);
    }

    public ParseMeditationCourse getCourse() {
        return (ParseMeditationCourse) getParseObject(KEY_MEDITATION_COURSE);
    }

    public ParseUserMeditationModule getListeningModule() {
        return (ParseUserMeditationModule) getParseObject(KEY_MEDITATION_MODULE);
    }

    /**
     * The query is built but not run. Callers execute it to get the ParseUserGroupSession rows.
     */
    public ParseQuery<ParseUserGroupSession> getInvites() {
        ParseRelation<ParseUserGroupSession> relation = getRelation(KEY_USER_GROUP_SESSIONS);
        return relation.getQuery();
    }
}
