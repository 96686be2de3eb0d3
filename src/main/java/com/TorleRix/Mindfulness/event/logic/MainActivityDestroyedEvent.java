package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * This event is sent to the download audio service to cancel the download in progress.
 * Btw "destroyed" is not referring to the onDestroy current state, could just be the user closing
 * the app or switching to the player.
 */
public class MainActivityDestroyedEvent extends BaseEvent {
}
