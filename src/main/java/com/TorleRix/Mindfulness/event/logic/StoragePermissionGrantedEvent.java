package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event sent to the activity from the download service to resume the download and playback of
 * audio files after the activity has been initialized and the storage permission has been granted.
 */
public class StoragePermissionGrantedEvent extends BaseEvent {
}
