package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.PrepareModulesModel;

/**
 * This event sends a list of modules to pass to the background modules service, which at this point
 * does not handle individual modules one by one but rather the entire list of them. The list is
 * received by the DownloadAudioService when the MainActivity and PlayerLogicModule are first
 * initialized.
 */
public class PrepareModulesEvent extends BaseEvent<PrepareModulesModel> {

    /**
     * The whole module list travels in one PrepareModulesModel, because the service handles the
     * full list at once rather than module by module.
     */
    public PrepareModulesEvent(PrepareModulesModel data) {
        super(data);
    }

}
