/*
 * Read-only holder for a like or unlike on a meditation module within a course, tied to a user
 * identifier.
 */
package com.TorleRix.Mindfulness.event.model;

public class LikeMeditationModuleModel {
    private String userIdentifier;
    private String meditationCourseIdentifier;
    private String meditationModuleIdentifier;
    private boolean isLike;

    /**
     * The user identifier is the last argument though it is the first field. Callers pass course,
     * module, flag, then user.
     */
    public LikeMeditationModuleModel(String meditationCourseIdentifier, String meditationModuleIdentifier, boolean isLike, String userIdentifier) {
        this.userIdentifier = userIdentifier;
        this.meditationCourseIdentifier = meditationCourseIdentifier;
        this.isLike = isLike;
        this.meditationModuleIdentifier = meditationModuleIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getMeditationCourseIdentifier() {
        return meditationCourseIdentifier;
    }

    public String getMeditationModuleIdentifier() {
        return meditationModuleIdentifier;
    }

    public boolean isLike() {
        return isLike;
    }
}
