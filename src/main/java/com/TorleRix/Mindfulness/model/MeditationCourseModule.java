/*
 * Immutable module data passed between Android components as a Parcelable, with CREATOR rebuilding
 * it.
 */
package com.TorleRix.Mindfulness.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable module of the sample MeditationCourse: title, description and length in minutes,
 * read back from a Parcel in the order writeToParcel writes them.
 */
public class MeditationCourseModule implements Parcelable {

    private String title;
    private String description;
    private int minutes;

    public MeditationCourseModule(String title, String description, int minutes) {
        this.title = title;
        this.description = description;
        this.minutes = minutes;
    }

    /**
     * Reads two strings and then an int; changing writeToParcel without changing this constructor
     * would shift every later value.
     */
    protected MeditationCourseModule(Parcel in) {
        title = in.readString();
        description = in.readString();
        minutes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(minutes);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android unparcels the class through a public static field named CREATOR; renaming or
     * removing it means the class can't be read back.
     */
    public static final Creator<MeditationCourseModule> CREATOR = new Creator<MeditationCourseModule>() {
        @Override
        public MeditationCourseModule createFromParcel(Parcel in) {
            return new MeditationCourseModule(in);
        }

        @Override
        public MeditationCourseModule[] newArray(int size) {
            return new MeditationCourseModule[size];
        }
    };
}
