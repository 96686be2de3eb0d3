/*
 * Network events for updating the profile: OnStart carries an UpdateNameModel and OnError a
 * message string.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdateNameModel;

public class UpdateProfileEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdateNameModel> {
        public OnStart(UpdateNameModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so it carries no payload.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
