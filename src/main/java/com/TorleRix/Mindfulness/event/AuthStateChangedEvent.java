/*
 * Payload-free event type extending raw BaseEvent, identified by its class alone.
 */
package com.TorleRix.Mindfulness.event;

public class AuthStateChangedEvent extends BaseEvent {
}
