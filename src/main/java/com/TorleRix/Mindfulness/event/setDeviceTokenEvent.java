/*
 * Sits in the event package rather than event.api. OnStart wraps a DeviceTokenModel and OnError
 * wraps an error message. OnDone is the raw BaseNetworkEvent.OnDone without a constructor, so
 * completion carries no typed data.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.DeviceTokenModel;

public class setDeviceTokenEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<DeviceTokenModel> {

        public OnStart(DeviceTokenModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
