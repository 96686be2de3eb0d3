/*
 * Mutable holder of five public boolean flags for toolbar, bottom bar and navigation drawer
 * visibility and selection.
 */
package com.TorleRix.Mindfulness.event.model;

public class ActivityUIState {

  public boolean isToolbarVisible;

  public boolean isBottomBarVisible;

  public boolean isBottomBarSelected;

  public boolean isNavigationItemSelected;

  public boolean isNavigationDrawerVisible;
}
