/*
 * Marker event without payload, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class YearSubscriptionEvent extends BaseEvent {

}
