/*
 * Network events for fetching community entries: OnStart carries a String argument, OnError a
 * message, and OnDone a list of FetchCommunityModel items. Each constructor requires its value.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.FetchCommunityModel;

import java.util.List;

public class FetchCommunityEvent extends BaseNetworkEvent {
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
    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchCommunityModel>> {
        public OnDone(List<FetchCommunityModel> data) {
            super(data);
        }
    }
}
