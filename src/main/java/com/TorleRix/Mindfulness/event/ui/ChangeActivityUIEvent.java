package com.TorleRix.Mindfulness.event.ui;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;

/**
 * Event that stores new activity UI state (see {@link ActivityUIState} details).
 */

public class ChangeActivityUIEvent extends BaseEvent<ActivityUIState> {


    public ChangeActivityUIEvent(ActivityUIState uiState) {
        super(uiState);
    }

}
