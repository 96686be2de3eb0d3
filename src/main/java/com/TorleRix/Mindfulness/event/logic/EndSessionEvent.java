package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event from the activity that is sent via the time service to inform the player logic module
 * whether or not the current module has finished.
 */
public class EndSessionEvent extends BaseEvent {
}
