package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event is sent from the media player receiver and received by the player logic to indicate
 * that the current audio file has been played completely.
 */
public class FinishAudioEvent extends BaseEvent {
}
