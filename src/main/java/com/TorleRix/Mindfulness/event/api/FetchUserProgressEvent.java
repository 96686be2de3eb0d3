/*
 * Groups the lifecycle events for loading user progress. OnStart wraps a FetchUserProgressModel
 * request and OnError wraps a message string. OnDone wraps one FetchUserProgressResponse rather
 * than a list. Each constructor just hands its argument to the matching BaseNetworkEvent class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressModel;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressResponse;

public class FetchUserProgressEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<FetchUserProgressModel> {

        public OnStart(FetchUserProgressModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<FetchUserProgressResponse> {

        public OnDone(FetchUserProgressResponse payload) {
            super(payload);
        }
    }
}
