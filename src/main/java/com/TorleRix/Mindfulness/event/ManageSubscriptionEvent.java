/*
 * Marker event with no data, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class ManageSubscriptionEvent extends BaseEvent {

}
