/*
 * Links a user to a group session with a status string, converting both from a
 * ParseUserGroupSession through ApiConverter or restoring them from a Parcel.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.ApiConverter;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserGroupSession;

public class UserGroupSession implements Parcelable {

    private String status;

    private User user;
    private GroupSession groupSession;

    /**
     * The argument must be non-null; user and group session come from ApiConverter, not straight
     * from the Parse object.
     */
    public UserGroupSession(ParseUserGroupSession userGroupSession) {
        this.status = userGroupSession.getStatus();
        this.user = ApiConverter.convertUser(userGroupSession.getUser());
        this.groupSession = ApiConverter.convertGroupSession(userGroupSession.getGroupSession());
    }

    /**
     * The read order is status, group session, then user, which differs from the field declaration
     * order but matches writeToParcel; both must change together.
     */
    protected UserGroupSession(Parcel in) {
        status = in.readString();
        // Each nested Parcelable is read with its own class loader so its CREATOR can be found.
        groupSession = in.readParcelable(GroupSession.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GroupSession getGroupSession() {
        return groupSession;
    }

    public void setGroupSession(GroupSession groupSession) {
        this.groupSession = groupSession;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Group session goes before user here, the order the Parcel constructor expects.
        dest.writeParcelable(groupSession, flags);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserGroupSession> CREATOR = new Creator<UserGroupSession>() {
        @Override
        public UserGroupSession createFromParcel(Parcel in) {
            return new UserGroupSession(in);
        }

        @Override
        public UserGroupSession[] newArray(int size) {
            return new UserGroupSession[size];
        }
    };
}
