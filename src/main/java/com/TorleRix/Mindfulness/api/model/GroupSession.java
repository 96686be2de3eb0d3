/*
 * Holds a group meditation session in app form, built either from a ParseGroupSession or by
 * unpacking a Parcel, so it can pass between Android components. The Parse constructor copies the
 * plain fields and turns the owner and course into app models through ApiConverter. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. Owner and
 * course travel as nested Parcelables, and invites as a typed list of UserGroupSession.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.ApiConverter;
import com.TorleRix.Mindfulness.api.model.parse.ParseGroupSession;

import java.util.Date;
import java.util.List;

public class GroupSession implements Parcelable {
    private String status;
    private String name; // Name of the Session
    private boolean isPrivate;
    private double progress;
    private Date eventDate;
    private Date createdAt;
    private Date updatedAt;

    private User owner;
    private MeditationCourse course;

    private List<UserGroupSession> invites;

    /**
     * Invites are not copied here, so after this constructor they stay null until setInvites is
     * called.
     */
    public GroupSession(ParseGroupSession groupSession) {
        this.status = groupSession.getStatus();
        this.name = groupSession.getName();
        this.isPrivate = groupSession.isPrivate();
        this.progress = groupSession.getProgress();
        this.eventDate = groupSession.getEventDate();
        this.createdAt = groupSession.getCreatedAt();
        this.updatedAt = groupSession.getUpdatedAt();

        // Owner and course are stored as converted app models, and these are what writeToParcel
        // later writes as nested Parcelables.
        this.owner = ApiConverter.convertUser(groupSession.getOwner());
        this.course = ApiConverter.convertMeditationCourse(groupSession.getCourse());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read without its
     * write shifts every later value.
     */
    protected GroupSession(Parcel in) {
        status = in.readString();
        name = in.readString();
        this.isPrivate = in.readByte() != 0;
        progress = in.readDouble();

        // A stored -1 stands for a null date; any other value is milliseconds since the epoch,
        // e.g. 0 reads back as the epoch itself.
        long timeMillis = in.readLong();
        eventDate = timeMillis == -1 ? null : new Date(timeMillis);
        timeMillis = in.readLong();
        createdAt = timeMillis == -1 ? null : new Date(timeMillis);
        timeMillis = in.readLong();
        updatedAt = timeMillis == -1 ? null : new Date(timeMillis);

        owner = in.readParcelable(User.class.getClassLoader());
        course = in.readParcelable(MeditationCourse.class.getClassLoader());

        // If the invites list was null when written, the typed list comes back as null rather than
        // empty.
        invites = in.createTypedArrayList(UserGroupSession.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(name);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isPrivate ? (byte) 1 : 0);
        dest.writeDouble(progress);
        // Null dates are written as -1 so the reader can restore them as null.
        dest.writeLong(eventDate != null ? eventDate.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(course, flags);
        dest.writeTypedList(invites);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupSession> CREATOR = new Creator<GroupSession>() {
        @Override
        public GroupSession createFromParcel(Parcel in) {
            return new GroupSession(in);
        }

        @Override
        public GroupSession[] newArray(int size) {
            return new GroupSession[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public MeditationCourse getCourse() {
        return course;
    }

    public void setCourse(MeditationCourse course) {
        this.course = course;
    }

    public List<UserGroupSession> getInvites() {
        return invites;
    }

    public void setInvites(List<UserGroupSession> invites) {
        this.invites = invites;
    }
}
