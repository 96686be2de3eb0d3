/*
 * Network events for a community like request: OnStart carries the LikeCommunityModel, OnError a
 * message, and OnDone a Boolean result. Each nested class keeps only a one-argument constructor,
 * so none can be built empty.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.LikeCommunityModel;

public class CommunityLikeEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<LikeCommunityModel> {
        public OnStart(LikeCommunityModel model) {
            super(model);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * The constructor takes a boxed Boolean, so a null result reaches BaseEvent as is.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone<Boolean> {
        public OnDone(Boolean result) {
            super(result);
        }
    }
}
