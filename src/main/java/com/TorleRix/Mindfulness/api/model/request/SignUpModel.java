/*
 * Bundles the details a new account needs: name, email, password, goal identifiers and a
 * MeditationTime. There are no setters, so each value is fixed at construction. The goal list is
 * kept by reference, not copied, so later changes made through the caller's list show through
 * getGoalIdentifiers.
 */
package com.TorleRix.Mindfulness.api.model.request;

import com.TorleRix.Mindfulness.api.model.MeditationTime;

import java.util.List;

public class SignUpModel {
    private String name;
    private String email;
    private String password;
    private List<String> goalIdentifiers;
    private MeditationTime time;

    public SignUpModel(String name, String email, String password, List<String> goalIdentifiers, MeditationTime time) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.goalIdentifiers = goalIdentifiers;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getGoalIdentifiers() {
        return goalIdentifiers;
    }

    public MeditationTime getTime() {
        return time;
    }
}
