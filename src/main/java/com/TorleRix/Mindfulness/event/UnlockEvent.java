/*
 * Marker event with no fields of its own, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class UnlockEvent extends BaseEvent {
}
