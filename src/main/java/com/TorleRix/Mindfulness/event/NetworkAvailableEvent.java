/*
 * Payload-free event extending raw BaseEvent; its class alone is the signal.
 */
package com.TorleRix.Mindfulness.event;

public class NetworkAvailableEvent extends BaseEvent{
}
