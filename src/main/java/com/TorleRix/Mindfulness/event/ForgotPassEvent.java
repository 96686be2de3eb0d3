/*
 * Marker event with no fields, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class ForgotPassEvent extends BaseEvent{
}
