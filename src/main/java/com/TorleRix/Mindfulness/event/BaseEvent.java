package com.TorleRix.Mindfulness.event;

/**
 * Base of every bus event: carries an optional payload of type D.
 */
public class BaseEvent<D> {
    private D data;

    public BaseEvent() {
    }

    public BaseEvent(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }
}
