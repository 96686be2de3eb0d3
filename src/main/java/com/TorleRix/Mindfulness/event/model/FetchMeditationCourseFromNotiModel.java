/*
 * Mutable holder of a single MeditationCourse reference, set in the constructor and replaceable
 * later through setCourse.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;

public class FetchMeditationCourseFromNotiModel {
  private MeditationCourse course;

  public FetchMeditationCourseFromNotiModel(MeditationCourse course) {
    this.course = course;
  }

  public MeditationCourse getCourse() {
    return course;
  }

  public void setCourse(MeditationCourse course) {
    this.course = course;
  }
}
