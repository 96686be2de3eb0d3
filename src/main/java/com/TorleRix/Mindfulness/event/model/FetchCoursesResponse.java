/*
 * Immutable pairing of a summary String with a list of meditation courses, set once in the
 * constructor.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;

import java.util.List;

public class FetchCoursesResponse {

  private String summary;

  private List<MeditationCourse> courseList;

  /**
   * The list is kept by reference, so callers see any later changes made to it.
   */
  public FetchCoursesResponse(String summary, List<MeditationCourse> courseList) {
    this.summary = summary;
    this.courseList = courseList;
  }

  public String getSummary() {
    return summary;
  }

  public List<MeditationCourse> getCourseList() {
    return courseList;
  }
}
