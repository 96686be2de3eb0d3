/*
 * A payload-free event that extends the raw BaseEvent and has only an empty constructor.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseEvent;

public class CreateAccountEvent extends BaseEvent {

    public CreateAccountEvent() {
    }
}
