/*
 * Wraps a list of favourite course entries, stored by reference in the constructor and returned
 * unchanged by getCourseList.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.List;

public class FetchFavouriteCoursesResponse {

  private List<FetchFavouriteCoursesModel> courseList;

  public FetchFavouriteCoursesResponse(List<FetchFavouriteCoursesModel> courseList) {
    this.courseList = courseList;
  }

  public List<FetchFavouriteCoursesModel> getCourseList() {
    return courseList;
  }
}
