/*
 * Pairs a User with that user's invitation state and flattens both into an Android Parcel, so the
 * pair can travel in intents and bundles; the Parcel constructor must read the user first and then
 * the state, the order writeToParcel writes them.
 */
package com.TorleRix.Mindfulness.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.User;

public class EventParticipant implements Parcelable{

    /**
     * The three values invitationState is meant to hold; setInvitationState accepts any int
     * without checking it against these.
     */
    public static final int INVITATION_WAITING = 0;
    public static final int INVITATION_ACCEPTED = 1;
    public static final int INVITATION_REJECTED = 2;
    private int invitationState;
    private User user;

    public EventParticipant() {
    }

    public EventParticipant(User user) {
        this.user = user;
        this.invitationState = INVITATION_WAITING;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getInvitationState() {
        return invitationState;
    }

    public void setInvitationState(int invitationState) {
        this.invitationState = invitationState;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, and a user written as null
     * comes back null.
     */
    protected EventParticipant(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        invitationState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeInt(invitationState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventParticipant> CREATOR = new Creator<EventParticipant>() {
        @Override
        public EventParticipant createFromParcel(Parcel in) {
            return new EventParticipant(in);
        }

        @Override
        public EventParticipant[] newArray(int size) {
            return new EventParticipant[size];
        }
    };

}
