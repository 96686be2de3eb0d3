/*
 * Holds a course identifier with its list of meditation modules and an optional group session
 * response, all fixed at construction.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;

import java.util.List;

public class FetchCourseModulesResponse {

  private String courseId;

  private List<MeditationModule> modules;
  private GroupSessionResponse response;

  /**
   * Leaves response null, so getGroupSession then returns null.
   */
  public FetchCourseModulesResponse(String courseId, List<MeditationModule> modules) {
    this.courseId = courseId;
    this.modules = modules;
  }

  /**
   * The modules list is stored by reference, not copied.
   */
  public FetchCourseModulesResponse(String courseId, List<MeditationModule> modules, GroupSessionResponse response) {
    this.courseId = courseId;
    this.modules = modules;
    this.response = response;
  }

  public String getCourseId() {
    return courseId;
  }

  public List<MeditationModule> getModules() {
    return modules;
  }

  public GroupSessionResponse getGroupSession() {
    return response;
  }

}
