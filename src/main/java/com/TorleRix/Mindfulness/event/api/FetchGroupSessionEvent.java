/*
 * Defines the events for fetching group sessions. OnStart carries a FetchGroupSessionModel and
 * OnError carries a message string. OnDone carries a List of GroupSessionResponse, whereas
 * CreateGroupSessionEvent completes with a single response of the same type. Constructors only
 * forward to BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchGroupSessionModel;

import java.util.List;

public class FetchGroupSessionEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<FetchGroupSessionModel> {

        public OnStart(FetchGroupSessionModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<GroupSessionResponse>> {

        public OnDone(List<GroupSessionResponse> payload) {
            super(payload);
        }
    }
}
