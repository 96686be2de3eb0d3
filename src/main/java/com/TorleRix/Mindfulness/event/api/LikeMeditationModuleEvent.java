/*
 * Groups the events for liking a meditation module. OnStart wraps a LikeMeditationModuleModel,
 * OnError wraps an error string, and OnDone wraps a Boolean result. Each constructor passes its
 * argument straight to the corresponding BaseNetworkEvent base class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.LikeMeditationModuleModel;

public class LikeMeditationModuleEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<LikeMeditationModuleModel> {

        public OnStart(LikeMeditationModuleModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMsg) {

            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<Boolean> {
        public OnDone(Boolean payload) {
            super(payload);
        }
    }
}
