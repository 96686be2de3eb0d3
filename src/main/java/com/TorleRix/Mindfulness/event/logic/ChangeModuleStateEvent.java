package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ChangeModuleStateModel;

/**
 * Event received by the player logic module, which determines when the user is able
 * to move to the next module or not.
 */
public class ChangeModuleStateEvent extends BaseEvent<ChangeModuleStateModel> {

    /**
     * Whether the next module is reachable travels only in ChangeModuleStateModel. This class adds
     * nothing.
     */
    public ChangeModuleStateEvent(ChangeModuleStateModel data) {
        super(data);
    }

}
