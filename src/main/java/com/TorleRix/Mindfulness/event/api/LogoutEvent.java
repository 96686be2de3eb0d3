/*
 * Has only error and done events and no OnStart. OnDone is raw and declares no constructor, so it
 * carries no typed payload.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

public class LogoutEvent extends BaseNetworkEvent {

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone {

    }
}
