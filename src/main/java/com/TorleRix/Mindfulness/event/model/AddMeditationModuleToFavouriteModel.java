/*
 * Immutable value holding user, course and module identifiers plus a favourite flag, fixed in the
 * constructor and read through getters.
 */
package com.TorleRix.Mindfulness.event.model;

public class AddMeditationModuleToFavouriteModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  private String meditationModuleIdentifier;

  private boolean isFavourite;

  /**
   * The user identifier comes last and the boolean sits between the module identifier and the
   * user, unlike AddMeditationModuleModel, which takes the user first. Because three of the
   * parameters are Strings, a misordered call still compiles.
   */
  public AddMeditationModuleToFavouriteModel(String meditationCourseIdentifier,
                                             String meditationModuleIdentifier,
                                             boolean isFavourite,
                                             String userIdentifier) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.isFavourite = isFavourite;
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

  public boolean isFavourite() {
    return isFavourite;
  }
}
