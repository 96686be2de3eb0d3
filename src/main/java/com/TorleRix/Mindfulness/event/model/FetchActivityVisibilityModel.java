/*
 * Mutable holder of a single boolean named identifier, which can be changed after construction
 * through setIdentifier.
 */
package com.TorleRix.Mindfulness.event.model;

public class FetchActivityVisibilityModel {

  private boolean identifier;

  public FetchActivityVisibilityModel(boolean identifier) {
    this.identifier = identifier;
  }

  public boolean isIdentifier() {
    return identifier;
  }

  public void setIdentifier(boolean identifier) {
    this.identifier = identifier;
  }
}
