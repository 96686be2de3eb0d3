/*
 * Pairs a user identifier with a list of goal identifiers. The list is stored and returned as the
 * same reference, not copied, so it is empty or null exactly as passed.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.List;

public class UpdateGoalsModel {
    private String userIdentifier;
    private List<String> goalsIdentifiers;

    public UpdateGoalsModel(String userIdentifier, List<String> goalsIdentifiers) {
        this.userIdentifier = userIdentifier;
        this.goalsIdentifiers = goalsIdentifiers;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public List<String> getGoalsIdentifiers() {
        return goalsIdentifiers;
    }
}
