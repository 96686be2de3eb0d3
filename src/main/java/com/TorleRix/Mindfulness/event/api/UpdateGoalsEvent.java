/*
 * Groups the start, done and error events of a goals update. OnStart forwards an UpdateGoalsModel
 * and OnError a message string to their BaseNetworkEvent counterparts.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.UpdateGoalsModel;

public class UpdateGoalsEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<UpdateGoalsModel> {

        public OnStart(UpdateGoalsModel model) {
            super(model);
        }

    }

    /**
     * Declares no constructor, so completion carries no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

}
