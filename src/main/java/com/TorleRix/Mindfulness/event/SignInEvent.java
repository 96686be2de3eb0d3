/*
 * Marker event without data, extending raw BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class SignInEvent extends BaseEvent{

}
