/*
 * Immutable holder for a password change, set once by the constructor and read through three
 * getters.
 */
package com.TorleRix.Mindfulness.event.model;

/**
 * A change of password: the user, the password now, the new one.
 */
public class UpdatePasswordModel {
    private String userIdentifier;
    private String oldPassword;
    private String newPassword;

    /**
     * Arguments run user, old password, new password; all three are Strings, so the compiler will
     * not catch a swapped pair.
     */
    public UpdatePasswordModel(String userIdentifier, String oldPassword, String newPassword) {
        this.userIdentifier = userIdentifier;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
