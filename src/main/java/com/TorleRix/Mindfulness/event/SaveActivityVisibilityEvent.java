/*
 * Network events for saving an activity-visibility setting: OnStart carries a
 * SaveActivityVisibilityModel and OnError a message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.SaveActivityVisibilityModel;

public class SaveActivityVisibilityEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<SaveActivityVisibilityModel> {
        public OnStart(SaveActivityVisibilityModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so completion carries no result.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
