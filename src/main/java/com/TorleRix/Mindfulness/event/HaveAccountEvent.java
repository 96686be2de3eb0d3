/*
 * Marker event with no payload, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class HaveAccountEvent extends BaseEvent {

}
