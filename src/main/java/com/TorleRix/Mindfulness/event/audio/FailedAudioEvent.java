package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event is sent when an audio file has failed to play for some reason.
 */

public class FailedAudioEvent extends BaseEvent {
}
