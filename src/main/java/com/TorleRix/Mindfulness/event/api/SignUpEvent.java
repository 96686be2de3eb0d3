/*
 * Groups the start, error and done events of a sign-up request. OnStart forwards a SignUpModel and
 * OnError a message string to the matching BaseNetworkEvent types.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

public class SignUpEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<SignUpModel> {

        public OnStart(SignUpModel map) {
            super(map);
        }

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

    /**
     * Has no constructor or payload, so success carries no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {

    }

}
