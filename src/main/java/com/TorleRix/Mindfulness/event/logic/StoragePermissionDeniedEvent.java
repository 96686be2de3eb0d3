package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event sent to the activity from the download service to indicate that storage permission
 * has been denied.
 */
public class StoragePermissionDeniedEvent extends BaseEvent {
}
