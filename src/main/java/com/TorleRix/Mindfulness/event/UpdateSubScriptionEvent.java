/*
 * Network events for updating a subscription: OnStart carries an UpdateSubScriptionModel and
 * OnError a message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;

public class UpdateSubScriptionEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdateSubScriptionModel> {
        public OnStart(UpdateSubScriptionModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so completion carries no data at all.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
