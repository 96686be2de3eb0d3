/*
 * Immutable pairing of a MeditationCourse with a MeditationModule, both set once in the
 * constructor and returned unchanged by the getters.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;

public class FetchUserModulesResponse {

  private MeditationCourse meditationCourse;

  private MeditationModule meditationModule;

  /**
   * The course comes first and the module second; neither is checked for null.
   */
  public FetchUserModulesResponse(MeditationCourse meditationCourse,
                                  MeditationModule meditationModule) {
    this.meditationCourse = meditationCourse;
    this.meditationModule = meditationModule;
  }

  public MeditationCourse getMeditationCourse() {
    return meditationCourse;
  }

  public MeditationModule getMeditationModule() {
    return meditationModule;
  }
}
