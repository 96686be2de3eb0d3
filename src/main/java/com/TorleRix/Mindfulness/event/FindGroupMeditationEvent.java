/*
 * Network events for a group meditation lookup: OnStart carries a FindGroupMeditationModel,
 * OnError a message, and OnDone a single GroupSessionResponse, not a list as in FetchGroupsEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.model.FindGroupMeditationModel;

public class FindGroupMeditationEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<FindGroupMeditationModel> {
        public OnStart(FindGroupMeditationModel data) {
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
