/*
 * Immutable value carrying a user identifier, a course identifier and a favourite flag, all fixed
 * at construction.
 */
package com.TorleRix.Mindfulness.event.model;

public class AddMeditationCourseToFavouriteModel {

  private String userIdentifier;

  private String meditationCourseIdentifier;

  private boolean isFavourite;

  /**
   * The parameters are ordered course identifier, flag, then user identifier, which differs from
   * the field order. Both identifiers are Strings, so passing them the wrong way round still
   * compiles.
   */
  public AddMeditationCourseToFavouriteModel(String meditationCourseIdentifier,
                                             boolean isFavourite,
                                             String userIdentifier) {
    this.userIdentifier = userIdentifier;
    this.meditationCourseIdentifier = meditationCourseIdentifier;
    this.isFavourite = isFavourite;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public String getMeditationCourseIdentifier() {
    return meditationCourseIdentifier;
  }

  public boolean isFavourite() {
    return isFavourite;
  }
}
