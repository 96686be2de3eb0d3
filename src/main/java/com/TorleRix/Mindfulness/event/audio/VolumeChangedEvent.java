package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * This event is sent from the media player receiver to the app to indicate that the
 * audio system's volume has been changed.
 */
public class VolumeChangedEvent extends BaseEvent {
}
