/*
 * Copies eight fields from the app's own ParseUser model at construction and passes them through a
 * Parcel. writeToParcel and the Parcel constructor must keep one field order. Booleans travel as
 * one byte, 1 or 0, and createdAt as epoch milliseconds, with -1 meaning no date.
 * getRegistrationYear derives a year from createdAt.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseUser;

import java.util.Date;

/**
 * App-side copy of a Parse user. It is a snapshot: later changes to the ParseUser do not show here.
 */
public class User implements Parcelable {
    private String objectId;
    private String firstName;
    private String email;
    private String avatarPath;
    private boolean isAnonymous;
    private boolean isPremium;
    private String socialType;
    private Date createdAt;

    public User(ParseUser user) {
        this.objectId = user.getObjectId();
        this.firstName = user.getFirstName();
        this.email = user.getEmail();
        this.avatarPath = user.getPhoto();
        this.isAnonymous = user.isAnonymous();
        this.isPremium = user.isPremium();
        this.socialType = user.getSocialType();
        this.createdAt = user.getCreatedAt();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public String getSocialType() {
        return socialType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * The year of createdAt in the device's time zone, or the current year if createdAt is not known.
     */
    public int getRegistrationYear() {
        // getInstance starts at the current time in the default zone, so with createdAt null the
        // result is this year; otherwise setTime replaces that time. A createdAt just after
        // midnight UTC on New Year's Day gives the earlier year on a device west of UTC.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (createdAt != null) {
            calendar.setTime(createdAt);
        }
        return calendar.get(java.util.Calendar.YEAR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeString(avatarPath);
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeString(socialType);
        // -1 marks a null date; the Parcel constructor turns it back into null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
    }

    protected User(Parcel in) {
        objectId = in.readString();
        firstName = in.readString();
        email = in.readString();
        avatarPath = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        isAnonymous = in.readByte() != 0;
        isPremium = in.readByte() != 0;
        socialType = in.readString();
        long created = in.readLong();
        createdAt = created == -1 ? null : new Date(created);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
