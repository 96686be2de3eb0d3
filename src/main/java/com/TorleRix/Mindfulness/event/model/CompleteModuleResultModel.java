/*
 * Immutable value bundling a meditation module object, a course identifier and a double progress
 * figure, all set in the constructor.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationModule;

public class CompleteModuleResultModel {

  private MeditationModule module;

  private String meditationCourseIdentifier;

  /**
   * Held as a double, unlike the float progress in ChangeModuleProgressModel; no range is
   * enforced.
   */
  private double progress;

  /**
   * The module reference is stored as given, not copied.
   */
  public CompleteModuleResultModel(MeditationModule module,
                                   String meditationCourseIdentifier,
                                   double progress) {
    this.module = module;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.progress = progress;
  }

  public MeditationModule getModule() {
    return module;
  }

  public String getMeditationCourseIdentifier() {
    return meditationCourseIdentifier;
  }

  public double getProgress() {
    return progress;
  }
}
