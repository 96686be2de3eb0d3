/*
 * Empty event type, extending raw BaseEvent with no payload.
 */
package com.TorleRix.Mindfulness.event;

public class ShareInfoEvent extends BaseEvent{
}
