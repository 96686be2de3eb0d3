/*
 * Defines the events for loading courses. OnStart carries a FetchCoursesModel request, OnError a
 * message string, and OnDone one FetchCoursesResponse object holding the result. Every nested
 * constructor passes its argument unchanged to the corresponding BaseNetworkEvent base class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchCoursesModel;
import com.TorleRix.Mindfulness.event.model.FetchCoursesResponse;

public class FetchCoursesEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<FetchCoursesModel> {

        public OnStart(FetchCoursesModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<FetchCoursesResponse> {
        public OnDone(FetchCoursesResponse payload) {
            super(payload);
        }
    }
}
