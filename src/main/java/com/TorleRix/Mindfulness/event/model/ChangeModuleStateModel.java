/*
 * Holds one module state code, annotated with LogicService.ModuleState so lint checks values
 * assigned to the field.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.service.LogicService;

public class ChangeModuleStateModel {

  @LogicService.ModuleState
  private int moduleState;

  public ChangeModuleStateModel(int moduleState) {
    this.moduleState = moduleState;
  }

  public int getModuleState() {
    return moduleState;
  }
}
