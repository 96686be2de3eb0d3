/*
 * Immutable triple of user, course and module identifiers, fixed in the constructor and read
 * through getters.
 */
package com.TorleRix.Mindfulness.event.model;

public class CompleteModuleModel {

  /**
   * Current user
   */
  private String userIdentifier;

  /**
   * Course identifier, passed second to the constructor.
   */
  private String meditationCourseIdentifier;

  private String meditationModuleIdentifier;

  /**
   * The order is user, course, module. All are Strings, so misordered arguments compile, and nulls
   * are stored without checks.
   */
  public CompleteModuleModel(String userIdentifier,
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
