/*
 * Network events for changing the account email: OnStart carries an UpdateEmailModel and OnError a
 * message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdateEmailModel;

public class UpdateEmialEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdateEmailModel> {
        public OnStart(UpdateEmailModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so success carries nothing.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
