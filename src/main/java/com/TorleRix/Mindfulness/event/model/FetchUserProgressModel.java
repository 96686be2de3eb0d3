/*
 * Immutable holder of one user identifier String, fixed at construction.
 */
package com.TorleRix.Mindfulness.event.model;

public class FetchUserProgressModel {

  private String userIdentifier;

  public FetchUserProgressModel(String userIdentifier) {
    this.userIdentifier = userIdentifier;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }
}
