package com.TorleRix.Mindfulness.model;

/**
 * A course as the sample friends in Repository list it: only its name.
 */
public class Course {

    private String name;

    public Course(String name) {
        this.name = name;
    }
}
