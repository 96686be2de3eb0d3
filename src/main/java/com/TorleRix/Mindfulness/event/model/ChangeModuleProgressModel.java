/*
 * Immutable value naming a user, course and module together with a float progress amount, all
 * fixed in the constructor.
 */
package com.TorleRix.Mindfulness.event.model;

public class ChangeModuleProgressModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  private String meditationModuleIdentifier;

  /**
   * Progress is stored unchanged; no range is enforced here.
   */
  private float progress;

  /**
   * The three String identifiers come before the progress, in user, course, module order. A
   * swapped pair of Strings still compiles.
   */
  public ChangeModuleProgressModel(String userIdentifier,
                                   String meditationCourseIdentifier,
                                   String meditationModuleIdentifier,
                                   float progress) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.meditationModuleIdentifier = meditationModuleIdentifier;
    this.progress = progress;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public String getMeditationCourseIdentifier() {
    return meditationCourseIdentifier;
  }

  public String getMeditationModuleIdentifier() {
    return meditationModuleIdentifier;
  }

  public float getProgress() {
    return progress;
  }
}
