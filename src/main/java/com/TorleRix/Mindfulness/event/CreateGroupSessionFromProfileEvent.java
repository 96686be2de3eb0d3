/*
 * Marker event without data, extending raw BaseEvent so it has no type argument.
 */
package com.TorleRix.Mindfulness.event;

public class CreateGroupSessionFromProfileEvent extends BaseEvent{
}
