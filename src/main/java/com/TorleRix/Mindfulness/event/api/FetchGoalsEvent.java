/*
 * Groups the events for loading goals. OnStart wraps a FetchGoalModel request from the request
 * package, OnError wraps a failure message, and OnDone wraps a List of Goal objects. Each
 * constructor simply hands its argument to the matching BaseNetworkEvent class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.api.model.request.FetchGoalModel;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

import java.util.List;

public class FetchGoalsEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<FetchGoalModel> {

        public OnStart(FetchGoalModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<Goal>> {

        public OnDone(List<Goal> payload) {
            super(payload);
        }
    }
}
