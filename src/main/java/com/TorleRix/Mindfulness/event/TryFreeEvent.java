/*
 * Payload-free event; its type is the only information it carries.
 */
package com.TorleRix.Mindfulness.event;

public class TryFreeEvent extends BaseEvent {
}
