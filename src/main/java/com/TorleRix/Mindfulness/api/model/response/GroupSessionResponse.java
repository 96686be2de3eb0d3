/*
 * Models one group session as decoded from JSON by Gson and passed between Android components as a
 * Parcelable. When Gson is set to honour @Expose, status, owner, course and userGroupSessions are
 * excluded in both directions. After decoding they stay null unless set in code, yet they are
 * still written to and read from Parcels. writeToParcel and the Parcel constructor walk the same
 * eleven fields in the same order, so any field added to one must be added to the other at the
 * same position.
 */
package com.TorleRix.Mindfulness.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class GroupSessionResponse implements Parcelable {
    @Expose(serialize = false, deserialize = false)
    private String status;

    @Expose
    private Date createdAt;

    @Expose
    private Date updatedAt;

    @Expose
    private String name;

    @Expose
    private String objectId;

    @Expose
    private Date eventDate;

    /**
     * The getter is isPrivate() and the setter is setPrivate(). Gson maps this field by its name
     * by default, not by the accessors.
     */
    @Expose
    private boolean isPrivate;

    @Expose
    private double progress;

    @Expose(serialize = false, deserialize = false)
    private User owner;

    @Expose(serialize = false, deserialize = false)
    private MeditationCourse course;

    @Expose(serialize = false, deserialize = false)
    private List<UserGroupSession> userGroupSessions;

    public GroupSessionResponse() {
    }

    /**
     * Mirrors writeToParcel step by step. Each date comes back from epoch milliseconds, where -1
     * marks null. A stored 0, for example, gives a Date at the epoch, not null.
     */
    protected GroupSessionResponse(Parcel in) {
        status = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt != -1 ? new Date(tmpUpdatedAt) : null;
        name = in.readString();
        objectId = in.readString();
        long tmpEventDate = in.readLong();
        this.eventDate = tmpEventDate != -1 ? new Date(tmpEventDate) : null;
        // Any nonzero byte reads as true, which matches the 0x01 or 0x00 written for the flag.
        this.isPrivate = in.readByte() != 0x00;
        this.progress = in.readDouble();
        // Nested objects are read with their own class loaders, and a null written by
        // writeParcelable reads back as null.
        owner = in.readParcelable(User.class.getClassLoader());
        course = in.readParcelable(MeditationCourse.class.getClassLoader());
        // Must pair with writeTypedList, which writes each element through its own writeToParcel
        // without a class name. That is why the list is rebuilt with UserGroupSession.CREATOR.
        userGroupSessions = in.createTypedArrayList(UserGroupSession.CREATOR);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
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

    public List<UserGroupSession> getUserGroupSessions() {
        return userGroupSessions;
    }

    public void setUserGroupSessions(List<UserGroupSession> userGroupSessions) {
        this.userGroupSessions = userGroupSessions;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // A null date is written as -1 so the reader can tell it apart from a real timestamp.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        dest.writeString(name);
        dest.writeString(objectId);
        dest.writeLong(eventDate != null ? eventDate.getTime() : -1L);
        dest.writeByte((byte) (isPrivate ? 0x01 : 0x00));
        dest.writeDouble(progress);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(course, flags);
        dest.writeTypedList(userGroupSessions);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<GroupSessionResponse> CREATOR = new Parcelable.Creator<GroupSessionResponse>() {
        @Override
        public GroupSessionResponse createFromParcel(Parcel in) {
            return new GroupSessionResponse(in);
        }

        @Override
        public GroupSessionResponse[] newArray(int size) {
            return new GroupSessionResponse[size];
        }
    };
}
