/*
 * Empty event class; subscribers can match only on its type.
 */
package com.TorleRix.Mindfulness.event;

public class ChangePhotoEvent extends BaseEvent {

}
