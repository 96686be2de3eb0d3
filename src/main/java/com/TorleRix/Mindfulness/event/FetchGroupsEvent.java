/*
 * Network events for fetching group sessions. The request and reply use different types: OnStart
 * carries a FetchGroupSessionModel from the event model package, while OnDone holds a list of
 * GroupSessionResponse from the API response package. OnError carries a message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.model.FetchGroupSessionModel;

import java.util.List;

public class FetchGroupsEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<FetchGroupSessionModel> {
        public OnStart(FetchGroupSessionModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<GroupSessionResponse>> {
        public OnDone(List<GroupSessionResponse> data) {
            super(data);
        }
    }
}
