/*
 * Holds a dated, titled event with its list of participants, and carries it through a Parcel with
 * the participants as a typed list of EventParticipant.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.model.EventParticipant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionEvent implements Parcelable {
    private String objectId;
    private Date date;
    private String title;
    private List<EventParticipant> users;

    /**
     * The no-argument constructor starts users as an empty list so callers can add participants
     * without a null check.
     */
    public SessionEvent() {
        users = new ArrayList<>();
    }

    protected SessionEvent(Parcel in) {
        objectId = in.readString();
        long tmpDate = in.readLong();
        // A stored -1 restores a null date; other values are epoch milliseconds.
        date = tmpDate == -1 ? null : new Date(tmpDate);
        title = in.readString();
        // Comes back null, not empty, if users was set to null before writing.
        users = in.createTypedArrayList(EventParticipant.CREATOR);
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<EventParticipant> getUsers() {
        return users;
    }

    public void setUsers(List<EventParticipant> users) {
        this.users = users;
    }

    /**
     * Writes in the same order the Parcel constructor reads: id, date as milliseconds or -1 for
     * null, title, then the participant list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(title);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SessionEvent> CREATOR = new Creator<SessionEvent>() {
        @Override
        public SessionEvent createFromParcel(Parcel in) {
            return new SessionEvent(in);
        }

        @Override
        public SessionEvent[] newArray(int size) {
            return new SessionEvent[size];
        }
    };
}
