/*
 * Immutable holder of one user identifier String, set in the constructor and read through
 * getUserIdentifier.
 */
package com.TorleRix.Mindfulness.event.model;

public class FetchMainCategoriesModel {

  private String userIdentifier;

  public FetchMainCategoriesModel(String userIdentifier) {
    this.userIdentifier = userIdentifier;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }
}
