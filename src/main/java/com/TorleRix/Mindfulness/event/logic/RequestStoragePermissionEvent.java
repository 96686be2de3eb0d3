package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event sent by the download audio service when the MS user has not gone through the privilege
 * manager and has rejected the permissions. We request them again regardless.
 */
public class RequestStoragePermissionEvent extends BaseEvent {
}
