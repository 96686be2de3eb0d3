/*
 * Holds one email address, set once in the constructor and exposed read-only.
 */
package com.TorleRix.Mindfulness.api.model.request;

public class ResetPasswordModel {
    private String emailAddress;

    public ResetPasswordModel(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
