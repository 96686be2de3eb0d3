package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event received by the media player service to start audio playback.
 */
public class PlayAudioEvent extends BaseEvent {
}
