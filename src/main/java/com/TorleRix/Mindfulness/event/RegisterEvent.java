/*
 * Event wrapping a single boolean, autoboxed to Boolean for BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

public class RegisterEvent extends BaseEvent<Boolean> {
    public RegisterEvent(boolean data) {
        super(data);
    }
}
