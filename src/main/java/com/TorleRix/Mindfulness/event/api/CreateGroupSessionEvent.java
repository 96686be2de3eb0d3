/*
 * Defines the events for creating a group session. OnStart carries a GroupEvent from the app's
 * model package as the request. OnError carries a message string, and OnDone carries one
 * GroupSessionResponse describing the created session.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.model.GroupEvent;

public class CreateGroupSessionEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<GroupEvent> {

        public OnStart(GroupEvent payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<GroupSessionResponse> {

        public OnDone(GroupSessionResponse payload) {
            super(payload);
        }
    }
}
