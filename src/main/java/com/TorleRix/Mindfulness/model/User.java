package com.TorleRix.Mindfulness.model;

import java.util.List;

/**
 * A sample friend built by Repository: photo, name, identifier, number of sessions and courses.
 */
public class User {

    private String photoUrl;
    private String name;
    private String identifier;
    private int sessions;
    private List<Course> courses;

    public User(String photoUrl, String name, String identifier, int sessions, List<Course> courses) {
        this.photoUrl = photoUrl;
        this.name = name;
        this.identifier = identifier;
        this.sessions = sessions;
        this.courses = courses;
    }

    public String getName() {
        return name;
    }
}
