/*
 * Holds a meditation course in app form, either as catalogue data from a ParseMeditationCourse or
 * with the user's own favourite flag and progress added on top. The user variant first runs the
 * catalogue constructor and then sets its user-only fields, marking the course as a user course.
 * Every field is also carried through a Parcel, written and read back in one fixed order.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;

public class MeditationCourse implements Parcelable {
    private String objectId;
    private int modulesCount;
    private String name;
    private String detailedDescription;
    private boolean isNewCourse;
    private boolean isOnlyForSubscribers;
    private int duration;
    private String coverImagePath;
    private boolean isUserCourse;
    private boolean isFavourite;
    private double progress;

    /**
     * A null course returns early and leaves every field at its default, so objectId and name are
     * null and counts are zero.
     */
    public MeditationCourse(ParseMeditationCourse meditationCourse) {
        if (meditationCourse == null) return;

        objectId = meditationCourse.getObjectId();
        modulesCount = meditationCourse.getModulesCount();
        name = meditationCourse.getName();
        detailedDescription = meditationCourse.getDescription();
        isNewCourse = meditationCourse.isNew();
        isOnlyForSubscribers = meditationCourse.isForSubscriber();
        duration = meditationCourse.getDuration();
        coverImagePath = meditationCourse.getCoverImagePath();
    }

    /**
     * The argument must be non-null, since its course is read before anything else; if that course
     * is null the catalogue fields stay at defaults but the user fields are still set.
     */
    public MeditationCourse(ParseUserMeditationCourse userMeditationCourse) {
        // Similar to above constructor, but including user specific data, i.e. favourite, progress.

        this(userMeditationCourse.getCourse());
        this.isFavourite = userMeditationCourse.isFavourite();
        // Only this constructor sets isUserCourse to true; the catalogue constructor leaves it
        // false unless setUserCourse or a Parcel changes it.
        this.isUserCourse = true;
        this.progress = userMeditationCourse.getProgress();
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getModulesCount() {
        return modulesCount;
    }

    public void setModulesCount(int modulesCount) {
        this.modulesCount = modulesCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    public boolean isNewCourse() {
        return isNewCourse;
    }

    public void setNewCourse(boolean newCourse) {
        isNewCourse = newCourse;
    }

    public boolean isOnlyForSubscribers() {
        return isOnlyForSubscribers;
    }

    public void setOnlyForSubscribers(boolean isOnlyForSubscribers) {
        this.isOnlyForSubscribers = isOnlyForSubscribers;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The parameter name marks the stored duration as seconds, which getDurationInMinutes relies
     * on when dividing by 60.
     */
    public void setDuration(int timeDurationInSeconds) {
        this.duration = timeDurationInSeconds;
    }

    /**
     * Integer division drops leftover seconds, e.g. a duration of 150 gives 2 minutes and 59 gives
     * 0.
     */
    public int getDurationInMinutes() {
        return this.duration / 60;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public boolean isUserCourse() {
        return isUserCourse;
    }

    public void setUserCourse(boolean userCourse) {
        isUserCourse = userCourse;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavoutite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, with isFavourite placed before duration, differs from the field declaration
     * order; the Parcel constructor below follows the same order, and both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
        dest.writeInt(this.modulesCount);
        dest.writeString(this.name);
        dest.writeString(this.detailedDescription);
        dest.writeByte(this.isNewCourse ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnlyForSubscribers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.duration);
        dest.writeString(this.coverImagePath);
        dest.writeByte(this.isUserCourse ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.progress);
    }

    /**
     * Rebuilds a course from a Parcel; each boolean comes back true for any non-zero byte, and
     * progress is read last because it was written last.
     */
    protected MeditationCourse(Parcel in) {
        this.objectId = in.readString();
        this.modulesCount = in.readInt();
        this.name = in.readString();
        this.detailedDescription = in.readString();
        this.isNewCourse = in.readByte() != 0;
        this.isOnlyForSubscribers = in.readByte() != 0;
        this.isFavourite = in.readByte() != 0;
        this.duration = in.readInt();
        this.coverImagePath = in.readString();
        this.isUserCourse = in.readByte() != 0;
        this.progress = in.readDouble();
    }

    public static final Parcelable.Creator<MeditationCourse> CREATOR = new Parcelable.Creator<MeditationCourse>() {
        @Override
        public MeditationCourse createFromParcel(Parcel source) {
            return new MeditationCourse(source);
        }

        @Override
        public MeditationCourse[] newArray(int size) {
            return new MeditationCourse[size];
        }
    };
}
