/*
 * Models an anonymous login as start, error and done events. OnStart takes a bare String payload
 * rather than a request model, OnError takes the message, and OnDone delivers the resulting User.
 * All three forward their argument to BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

public class AnonymousLoginEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<String> {

        public OnStart(String payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<User> {
        public OnDone(User payload) {
            super(payload);
        }
    }
}
