/*
 * Wraps a single MeditationModule so it travels as one object. The reference is stored as given
 * and returned unchanged.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationModule;

public class LoadModuleModel {
    private MeditationModule module;

    public LoadModuleModel(MeditationModule module) {
        this.module = module;
    }

    public MeditationModule getModule() {
        return module;
    }
}
