/*
 * Mutable holder of one user's settings for a social type: the user identifier, the social type
 * string, a connected flag and four course-sharing flags. Its flags match those of GoogleSetting,
 * with a user identifier added. Unlike GoogleSetting, it is not Parcelable and has no no-argument
 * constructor, so every value is supplied up front and can then be changed by setters.
 */
package com.TorleRix.Mindfulness.event.model;

public class UpdateUserSettingModel {
    private String userIdentifier;
    private String socialType;
    private boolean isConnected;
    private boolean disableCourseSharing;
    private boolean shareProgressCourseCompletion;
    private boolean shareCourseIfEnrolled;
    private boolean shareCourseIfComplete;

    /**
     * Arguments are positional and five of the seven are booleans, so swapping two flags compiles
     * without error. The order is connected, disable sharing, share progress on completion, share
     * if enrolled, share if complete.
     */
    public UpdateUserSettingModel(String userIdentifier, String socialType, boolean isConnected,boolean disableCourseSharing,
                                  boolean shareProgressCourseCompletion,boolean shareCourseIfEnrolled,boolean shareCourseIfComplete) {
        this.userIdentifier = userIdentifier;
        // The social type is stored as given, with no check of its value here.
        this.socialType = socialType;
        this.isConnected = isConnected;
        this.disableCourseSharing = disableCourseSharing;
        this.shareProgressCourseCompletion = shareProgressCourseCompletion;
        this.shareCourseIfEnrolled = shareCourseIfEnrolled;
        this.shareCourseIfComplete = shareCourseIfComplete;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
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
}
