/*
 * Marker event with no fields, built on raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class SetReminderEvent extends BaseEvent {

}
