/*
 * Holds a user identifier and a course identifier, optionally with a group session response, all
 * fixed at construction.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;

public class FetchCourseModulesModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  private GroupSessionResponse response;

  /**
   * The two-argument form leaves response null, so getGroupSession returns null for instances
   * built this way.
   */
  public FetchCourseModulesModel(String userIdentifier,
                                 String meditationCourseIdentifier) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
  }

  public FetchCourseModulesModel(String userIdentifier,
                                 String meditationCourseIdentifier,
                                 GroupSessionResponse response) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.response = response;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public String getMeditationCourseIdentifier() {
    return meditationCourseIdentifier;
  }

  /**
   * The getter name differs from the field name response, but both refer to the same value.
   */
  public GroupSessionResponse getGroupSession() {
    return response;
  }
}
