package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event received by the media player service to stop audio playback.
 */
public class StopAudioEvent extends BaseEvent {
}
