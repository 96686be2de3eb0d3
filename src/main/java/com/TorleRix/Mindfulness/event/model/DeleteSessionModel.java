package com.TorleRix.Mindfulness.event.model;

/**
 * The group session to delete and the user who asks.
 */
public class DeleteSessionModel {
    private String identifier;
    private String userIdentifier;

    public DeleteSessionModel(String identifier, String userIdentifier) {
        this.identifier = identifier;
        this.userIdentifier = userIdentifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
