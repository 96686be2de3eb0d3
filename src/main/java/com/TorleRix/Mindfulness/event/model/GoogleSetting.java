/*
 * Holds a connection flag, a social type string and four course-sharing flags, and makes them
 * Parcelable. Values arrive through the six-argument constructor, through the no-argument
 * constructor plus setters, or through the Parcel constructor via CREATOR. writeToParcel and the
 * Parcel constructor form a pair that handles the six fields in one fixed order, with each boolean
 * carried as a single byte. Any added field must go into both methods at the same position, or
 * every later value would be read from the wrong slot.
 */
package com.TorleRix.Mindfulness.event.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSetting implements Parcelable {
    private boolean isConnected;
    private String socialType;
    private boolean disableCourseSharing;
    private boolean shareProgressCourseCompletion;
    private boolean shareCourseIfEnrolled;
    private boolean shareCourseIfComplete;

    public GoogleSetting(boolean isConnected, String socialType, boolean disableCourseSharing, boolean shareProgressCourseCompletion, boolean shareCourseIfEnrolled, boolean shareCourseIfComplete) {
        this.isConnected = isConnected;
        this.socialType = socialType;
        this.disableCourseSharing = disableCourseSharing;
        this.shareProgressCourseCompletion = shareProgressCourseCompletion;
        this.shareCourseIfEnrolled = shareCourseIfEnrolled;
        this.shareCourseIfComplete = shareCourseIfComplete;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A byte of 0 becomes false and any other
     * byte becomes true, so the 1 written for true round-trips, for example isConnected true
     * written as 1 reads back as true.
     */
    protected GoogleSetting(Parcel in) {
        isConnected = in.readByte() != 0;
        socialType = in.readString();
        disableCourseSharing = in.readByte() != 0;
        shareProgressCourseCompletion = in.readByte() != 0;
        shareCourseIfEnrolled = in.readByte() != 0;
        shareCourseIfComplete = in.readByte() != 0;
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from a Parcel and newArray to
     * allocate typed arrays.
     */
    public static final Creator<GoogleSetting> CREATOR = new Creator<GoogleSetting>() {
        @Override
        public GoogleSetting createFromParcel(Parcel in) {
            return new GoogleSetting(in);
        }

        @Override
        public GoogleSetting[] newArray(int size) {
            return new GoogleSetting[size];
        }
    };

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public boolean isDisableCourseSharing() {
        return disableCourseSharing;
    }

    public void setDisableCourseSharing(boolean disableCourseSharing) {
        this.disableCourseSharing = disableCourseSharing;
    }

    public boolean isShareProgressCourseCompletion() {
        return shareProgressCourseCompletion;
    }

    public void setShareProgressCourseCompletion(boolean shareProgressCourseCompletion) {
        this.shareProgressCourseCompletion = shareProgressCourseCompletion;
    }

    public boolean isShareCourseIfEnrolled() {
        return shareCourseIfEnrolled;
    }

    public void setShareCourseIfEnrolled(boolean shareCourseIfEnrolled) {
        this.shareCourseIfEnrolled = shareCourseIfEnrolled;
    }

    public boolean isShareCourseIfComplete() {
        return shareCourseIfComplete;
    }

    public void setShareCourseIfComplete(boolean shareCourseIfComplete) {
        this.shareCourseIfComplete = shareCourseIfComplete;
    }

    /**
     * Leaves every flag false and socialType null until the setters fill them in.
     */
    public GoogleSetting() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 for true and 0 for false, which the != 0 test on the
        // read side turns back into the boolean.
        dest.writeByte((byte) (isConnected ? 1 : 0));
        // writeString accepts null, so a socialType left null by the no-argument constructor is
        // carried across as null.
        dest.writeString(socialType);
        dest.writeByte((byte) (disableCourseSharing ? 1 : 0));
        dest.writeByte((byte) (shareProgressCourseCompletion ? 1 : 0));
        dest.writeByte((byte) (shareCourseIfEnrolled ? 1 : 0));
        dest.writeByte((byte) (shareCourseIfComplete ? 1 : 0));
    }
}
