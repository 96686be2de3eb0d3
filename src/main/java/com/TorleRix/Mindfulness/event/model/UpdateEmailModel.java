package com.TorleRix.Mindfulness.event.model;

/**
 * A change of e-mail address: the user, the address now, the new one.
 */
public class UpdateEmailModel {
    private String userIdentifier;
    private String oldEmail;
    private String newEmail;

    public UpdateEmailModel(String userIdentifier, String oldEmail, String newEmail) {
        this.userIdentifier = userIdentifier;
        this.oldEmail = oldEmail;
        this.newEmail = newEmail;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getOldEmail() {
        return oldEmail;
    }

    public String getNewEmail() {
        return newEmail;
    }
}
