/*
 * Network events for fetching a friend's activity history: OnStart takes a String argument,
 * OnError a message, and OnDone a list of FetchFriendHistoryModel records, each passed straight to
 * BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.FetchFriendHistoryModel;

import java.util.List;

public class FetchFriendHistoryActivityEvent extends BaseNetworkEvent {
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
    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchFriendHistoryModel>> {
        public OnDone(List<FetchFriendHistoryModel> data) {
            super(data);
        }
    }
}
