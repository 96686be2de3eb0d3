package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event received by the media player service to pause audio playback.
 */
public class PauseAudioEvent extends BaseEvent {
}
