/*
 * Event wrapping one boolean, autoboxed to Boolean for BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class IsFavouriteEvent extends BaseEvent<Boolean> {
    public IsFavouriteEvent(boolean data) {
        super(data);
    }
}
