package com.TorleRix.Mindfulness.event.model;

/**
 * The new first name of the current user.
 */
public class UpdateNameModel {
    private String newName;

    public UpdateNameModel(String newName) {
        this.newName = newName;
    }

    public String getNewName() {
        return newName;
    }
}
