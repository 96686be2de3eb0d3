/*
 * Mutable holder of a user identifier, old and new password strings and an isResetPassword flag.
 * All four are set by the constructor and each can be replaced through its setter.
 */
package com.TorleRix.Mindfulness.event.model;

public class ForgotPasswordModel {
    /**
     * Three String fields share one declaration, and the passwords are held as plain Strings for
     * the object's lifetime.
     */
    private String userIdentifier, oldPassword, newPassword;
    private boolean isResetPassword;

    public ForgotPasswordModel(String userIdentifier, String oldPassword, String newPassword, boolean isResetPassword) {
        this.userIdentifier = userIdentifier;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.isResetPassword = isResetPassword;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * Named isResetPassword and setResetPassword, following the bean convention for a boolean
     * field.
     */
    public boolean isResetPassword() {
        return isResetPassword;
    }

    public void setResetPassword(boolean resetPassword) {
        isResetPassword = resetPassword;
    }
}
