/*
 * Mutable holder pairing a user identifier with a flag for whether that user's activity is
 * visible. Both values are set in the constructor and can be changed by setters.
 */
package com.TorleRix.Mindfulness.event.model;

public class SaveActivityVisibilityModel {
    private String userIdentifier;
    private boolean isActivityVisible;

    public SaveActivityVisibilityModel(String userIdentifier, boolean isActivityVisible) {
        this.userIdentifier = userIdentifier;
        // The flag is stored as given; this class holds no default visibility.
        this.isActivityVisible = isActivityVisible;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    public void setActivityVisible(boolean activityVisible) {
        isActivityVisible = activityVisible;
    }
}
