/*
 * Immutable pair of a user identifier and a meditation course identifier, set once in the
 * constructor and read back through getters.
 */
package com.TorleRix.Mindfulness.event.model;

public class AddMeditationCourseModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  /**
   * Both arguments are stored as given, with no null or format checks.
   */
  public AddMeditationCourseModel(String userIdentifier, String meditationCourseIdentifier) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public String getMeditationCourseIdentifier() {
    return meditationCourseIdentifier;
  }
}
