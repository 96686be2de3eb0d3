/*
 * Groups the start, error and done events for loading the modules of a course. OnStart wraps a
 * FetchCourseModulesModel request, OnError wraps a failure message, and OnDone wraps a single
 * FetchCourseModulesResponse object rather than a list. Constructors only forward to
 * BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesModel;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesResponse;

public class FetchCourseModulesEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<FetchCourseModulesModel> {
        public OnStart(FetchCourseModulesModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<FetchCourseModulesResponse> {
        public OnDone(FetchCourseModulesResponse payload) {
            super(payload);
        }
    }
}
