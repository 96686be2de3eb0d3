/*
 * Network events for updating premium status: OnStart carries an UpdatePremiumModel and OnError a
 * message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdatePremiumModel;

public class UpdatePremiumEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdatePremiumModel> {
        public OnStart(UpdatePremiumModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so success holds no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
