/*
 * Immutable holder of four progress values, set once through the constructor and read back through
 * getters. With no setters, nothing in the class changes a value after construction.
 */
package com.TorleRix.Mindfulness.event.model;

public class FetchUserProgressResponse {
    private int coursesCount;
    private int finishedModulesCount;
    /**
     * Elapsed training time as a count of seconds in an int. No unit conversion happens here, so
     * callers showing minutes or hours convert it themselves.
     */
    private int secondsTrained;
    private String complimentaryMessage;

    public FetchUserProgressResponse(int coursesCount, int finishedModulesCount, int secondsTrained, String complimentaryMessage) {
        this.coursesCount = coursesCount;
        this.finishedModulesCount = finishedModulesCount;
        this.secondsTrained = secondsTrained;
        this.complimentaryMessage = complimentaryMessage;
    }

    public int getCoursesCount() {
        return coursesCount;
    }

    public int getFinishedModulesCount() {
        return finishedModulesCount;
    }

    public int getSecondsTrained() {
        return secondsTrained;
    }

    public String getComplimentaryMessage() {
        return complimentaryMessage;
    }

}
