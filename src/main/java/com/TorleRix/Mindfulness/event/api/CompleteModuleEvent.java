/*
 * Groups the lifecycle events for completing a module. OnStart carries the CompleteModuleModel
 * request and OnError carries a message string. OnDone carries a separate
 * CompleteModuleResultModel rather than the request type, so result fields live apart from input
 * fields.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;

public class CompleteModuleEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<CompleteModuleModel> {

        public OnStart(CompleteModuleModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<CompleteModuleResultModel> {

        public OnDone(CompleteModuleResultModel payload) {
            super(payload);
        }
    }
}
