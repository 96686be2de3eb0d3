/*
 * Mutable holder for a like on a community activity: who acts, the activity type and identifier,
 * an isLiked flag and a friend identifier. All five values are set by the constructor, and each
 * has a setter so a holder can be adjusted before it is read.
 */
package com.TorleRix.Mindfulness.event.model;

public class LikeCommunityModel {
    /**
     * The fields have package access, so classes in this package can read and write them directly
     * without the accessors.
     */
    String userIdentifier;
    String activityType;
    String activityIdentifer;
    boolean isLiked;
    String friendIdentifier;


    /**
     * Arguments are positional and four are Strings, so swapping two identifiers still compiles.
     * The order is user, activity type, activity identifier, flag, friend.
     */
    public LikeCommunityModel(String userIdentifier, String activityType, String activityIdentifer, boolean isLiked, String friendIdentifier) {
        this.userIdentifier = userIdentifier;
        this.activityType = activityType;
        this.activityIdentifer = activityIdentifer;
        this.isLiked = isLiked;
        this.friendIdentifier = friendIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityIdentifer() {
        return activityIdentifer;
    }

    public void setActivityIdentifer(String activityIdentifer) {
        this.activityIdentifer = activityIdentifer;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getFriendIdentifier() {
        return friendIdentifier;
    }

    public void setFriendIdentifier(String friendIdentifier) {
        this.friendIdentifier = friendIdentifier;
    }
}
