/*
 * Immutable triple of user, course and module identifiers, assigned once in the constructor and
 * exposed through read-only getters. No validation is done, so null values pass straight through.
 */
package com.TorleRix.Mindfulness.event.model;

public class AddMeditationModuleModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  private String meditationModuleIdentifier;

  /**
   * Arguments run user, course, module, matching the getter names. All three are Strings, so
   * swapping any two still compiles.
   */
  public AddMeditationModuleModel(String userIdentifier,
                                  String meditationCourseIdentifier,
                                  String meditationModuleIdentifier) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.meditationModuleIdentifier = meditationModuleIdentifier;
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
}
