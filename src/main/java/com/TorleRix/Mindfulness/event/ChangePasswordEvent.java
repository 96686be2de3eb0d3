/*
 * Marker event with no payload, built on the raw BaseEvent type.
 */
package com.TorleRix.Mindfulness.event;

public class ChangePasswordEvent extends BaseEvent {
}
