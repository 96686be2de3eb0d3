/*
 * Immutable request describing which course listing to fetch: a user identifier, an optional
 * filter, a recommendations flag and a listing kind taken from the six constants. The two
 * constructors differ only in whether a filter is supplied; the shorter one sets it to null.
 */
package com.TorleRix.Mindfulness.event.model;

import android.support.annotation.IntDef;

import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;

public class FetchCoursesModel {

  public final static int TYPE_ALL_COURSES = 1;
  public final static int TYPE_NEWEST_COURSES = 2;
  public final static int TYPE_MEDITATION = 3;
  public final static int TYPE_SEARCH = 4;
  public final static int courses_for_user_goals = 5;
  public final static int TYPE_CURRENT_COURSE = 6;

  /**
   * Lets lint check that values returned by getCourseType are one of the six listing constants;
   * the values are not checked at runtime.
   */
  @IntDef({TYPE_ALL_COURSES, TYPE_CURRENT_COURSE, TYPE_SEARCH, TYPE_NEWEST_COURSES, TYPE_MEDITATION,courses_for_user_goals})
  public @interface CoursesType {

  }

  private String userIdentifier;

  private boolean includeRecommendations;

  private FilterInfoModel filterInfo;

  private int courseType;

  public FetchCoursesModel(String userIdentifier,
                           FilterInfoModel filterInfoModel,
                           boolean includeRecommendations,
                           int courseType) {
    this.userIdentifier = userIdentifier;
    this.filterInfo = filterInfoModel;
    this.includeRecommendations = includeRecommendations;
    this.courseType = courseType;
  }

  public FetchCoursesModel(String userIdentifier,
                           boolean includeRecommendations,
                           int courseType) {
    this.userIdentifier = userIdentifier;
    this.includeRecommendations = includeRecommendations;
    this.courseType = courseType;
    // This explicit null matches the field default, so getFilterInfo callers must handle a null
    // filter.
    filterInfo = null;
  }

  public FilterInfoModel getFilterInfo() {
    return filterInfo;
  }

  public String getUserIdentifier() {
    return userIdentifier;
  }

  public boolean isIncludeRecommendations() {
    return includeRecommendations;
  }

  @CoursesType
  public int getCourseType() {
    return courseType;
  }
}
