/*
 * Network events for fetching activity: OnStart carries a String argument, OnError a message, and
 * OnDone the list of FetchActivityModel entries. Each nested constructor forwards its single value
 * to BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.FetchActivityModel;

import java.util.List;

public class FetchActivityEvent extends BaseNetworkEvent {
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

    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchActivityModel>> {
        public OnDone(List<FetchActivityModel> data) {
            super(data);
        }
    }
}
