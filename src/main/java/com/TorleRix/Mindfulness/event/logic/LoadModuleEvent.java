package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.LoadModuleModel;

/**
 * This is the event that's sent by the player logic module to the activities to load the
 * basic UI components of the next module.
 */
public class LoadModuleEvent extends BaseEvent<LoadModuleModel> {

    /**
     * The next module's UI details travel only in LoadModuleModel. Nothing else is attached here.
     */
    public LoadModuleEvent(LoadModuleModel data) {
        super(data);
    }

}
