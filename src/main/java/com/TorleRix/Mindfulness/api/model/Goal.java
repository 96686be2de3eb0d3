/*
 * Holds a goal's id and name copied from a ParseGoal and passes them through a Parcel; the Parcel
 * constructor reads the two strings in the same order writeToParcel writes them.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;

/**
 * A meditation goal the user can pick.
 */
public class Goal implements Parcelable {
    private String objectId;
    private String name;

    public Goal(ParseGoal goal) {
        this.objectId = goal.getObjectId();
        this.name = goal.getName();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
    }

    /**
     * Both values are strings, so swapping these reads would silently swap id and name.
     */
    protected Goal(Parcel in) {
        objectId = in.readString();
        name = in.readString();
    }

    public static final Creator<Goal> CREATOR = new Creator<Goal>() {
        @Override
        public Goal createFromParcel(Parcel in) {
            return new Goal(in);
        }

        @Override
        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };
}
