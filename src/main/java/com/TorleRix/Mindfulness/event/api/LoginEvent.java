/*
 * Defines the login events. OnStart wraps a LoginModel request and OnError wraps a message.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.request.LoginModel;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

public class LoginEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<LoginModel> {

        public OnStart(LoginModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    /**
     * Extends the raw BaseNetworkEvent.OnDone and declares no constructor, so completion carries
     * no typed result.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
