/*
 * Network events for reading an activity-visibility setting: OnStart takes a String argument,
 * OnError a message, and OnDone a single FetchActivityVisibilityModel rather than a list.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.FetchActivityVisibilityModel;

public class FetchActivityVisibilityEvent  extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<String> {
        public OnStart(String data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<FetchActivityVisibilityModel> {
        public OnDone(FetchActivityVisibilityModel data) {
            super(data);
        }
    }
}
