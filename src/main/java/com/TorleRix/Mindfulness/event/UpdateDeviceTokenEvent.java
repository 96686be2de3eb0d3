/*
 * Network events for updating a device token: OnStart carries a DeviceTokenModel and OnError a
 * message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.DeviceTokenModel;

public class UpdateDeviceTokenEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<DeviceTokenModel> {
        public OnStart(DeviceTokenModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so it carries no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
