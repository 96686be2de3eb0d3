/*
 * Network events for changing a password: OnStart carries an UpdatePasswordModel and OnError a
 * message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdatePasswordModel;

public class UpdatePasswordEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdatePasswordModel> {
        public OnStart(UpdatePasswordModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so completion carries no result.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
