/*
 * Holds an hour and minute pair, made directly, from a ParseMeditationTime, or from a Parcel as
 * two ints written hour first.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationTime;

public class MeditationTime implements Parcelable {
    private int hour;
    private int minutes;

    /**
     * Values are stored as given with no range check, so an hour of 25 or minutes of 90 are kept
     * unchanged.
     */
    public MeditationTime(int hour, int minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }

    /**
     * The argument must be non-null, since both getters are called on it straight away.
     */
    public MeditationTime(ParseMeditationTime parseMeditationTime) {
        this.hour = parseMeditationTime.getHour();
        this.minutes = parseMeditationTime.getMinutes();
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hour);
        dest.writeInt(this.minutes);
    }

    /**
     * Reads hour before minutes, matching writeToParcel; swapping either order would exchange the
     * two values.
     */
    protected MeditationTime(Parcel in) {
        this.hour = in.readInt();
        this.minutes = in.readInt();
    }

    public static final Parcelable.Creator<MeditationTime> CREATOR = new Parcelable.Creator<MeditationTime>() {
        @Override
        public MeditationTime createFromParcel(Parcel source) {
            return new MeditationTime(source);
        }

        @Override
        public MeditationTime[] newArray(int size) {
            return new MeditationTime[size];
        }
    };
}
