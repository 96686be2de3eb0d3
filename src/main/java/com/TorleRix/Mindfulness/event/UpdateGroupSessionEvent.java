/*
 * Network events for updating a group session. OnStart carries a GroupEvent from the app model
 * package, OnError a message, and OnDone the GroupSessionResponse returned, so the request and
 * reply types differ.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.model.GroupEvent;

public class UpdateGroupSessionEvent  extends  BaseNetworkEvent{

    public static class OnStart extends BaseNetworkEvent.OnStart<GroupEvent> {
        public OnStart(GroupEvent data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<GroupSessionResponse> {
        public OnDone(GroupSessionResponse data) {
            super(data);
        }
    }
}
