/*
 * Empty BaseEvent subclass with no payload; only its type carries meaning.
 */
package com.TorleRix.Mindfulness.event.video;

import com.TorleRix.Mindfulness.event.BaseEvent;

public class StopVideoEvent extends BaseEvent {
}
