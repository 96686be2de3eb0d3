/*
 * Immutable pairing of a meditation course object with a meditation module object, set once in the
 * constructor.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;

public class CompleteModuleDoneModel {

  private MeditationCourse course;

  private MeditationModule module;

  /**
   * Both references are kept as given, not copied, and neither is checked for null.
   */
  public CompleteModuleDoneModel(MeditationCourse course, MeditationModule module) {
    this.course = course;
    this.module = module;
  }

  public MeditationCourse getCourse() {
    return course;
  }

  public MeditationModule getModule() {
    return module;
  }
}
