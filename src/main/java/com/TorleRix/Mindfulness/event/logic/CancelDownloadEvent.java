package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event sent by the main activity to the download file service to cancel whatever download is in
 * progress, as well as terminates the service until a new download notification is received.
 */
public class CancelDownloadEvent extends BaseEvent {
}
