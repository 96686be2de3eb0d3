/*
 * Holds one event: its name, id, note, owner, course, participants, privacy flag, date and time
 * zone string, and moves it through an Android Parcel. writeToParcel and the Parcel constructor
 * share a fixed field sequence. Nested User, course and EventParticipant objects are flattened
 * through their own Parcelable code, and a missing date travels as the value -1.
 */
package com.TorleRix.Mindfulness.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.User;

import java.util.Date;
import java.util.List;

public class GroupEvent implements Parcelable{

    private String name;
    private String objectId;
    private String note;
    private User owner;
    /**
     * Kept as a plain string with no parsing, and written as the last value in the parcel.
     */
    private String TimeZone;
    private MeditationCourse course;
    /**
     * May be null, because writeTypedList and createTypedArrayList carry a null list through the
     * parcel as null rather than as an empty list.
     */
    private List<EventParticipant> participantList;
    private boolean isPrivate;
    private Date date;

    public GroupEvent() {
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<EventParticipant> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<EventParticipant> participantList) {
        this.participantList = participantList;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Read order must match writeToParcel exactly: name, object id, note, owner, course, date,
     * participants, private flag, time zone.
     */
    protected GroupEvent(Parcel in) {
        name = in.readString();
        objectId = in.readString();
        note = in.readString();
        owner = in.readParcelable(User.class.getClassLoader());
        course = in.readParcelable(MeditationCourse.class.getClassLoader());
        // A null date was written as -1, so -1 here restores null; any other value is milliseconds
        // since the epoch, so 0, for example, becomes the epoch instant itself.
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        participantList = in.createTypedArrayList(EventParticipant.CREATOR);
        // The boolean arrives as one byte, and any nonzero byte reads as true.
        isPrivate = in.readByte() != 0;
        TimeZone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(objectId);
        dest.writeString(note);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(course, flags);
        // The date is flattened to its millisecond time, and -1 marks that there was no date.
        dest.writeLong(date != null ? date.getTime() : -1);
        // Writes the element count and then each participant through that participant's own
        // writeToParcel, which keeps list order across the round trip.
        dest.writeTypedList(participantList);
        // Written as 1 for true and 0 for false, matching the readByte test in the constructor.
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeString(TimeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupEvent> CREATOR = new Creator<GroupEvent>() {
        @Override
        public GroupEvent createFromParcel(Parcel in) {
            return new GroupEvent(in);
        }

        @Override
        public GroupEvent[] newArray(int size) {
            return new GroupEvent[size];
        }
    };
}
