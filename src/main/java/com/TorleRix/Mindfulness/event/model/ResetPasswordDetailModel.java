/*
 * Holds a single user identifier, set by the constructor and replaceable through its setter.
 */
package com.TorleRix.Mindfulness.event.model;

public class ResetPasswordDetailModel {
    private String userIdentifier;

    public ResetPasswordDetailModel(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }



}
