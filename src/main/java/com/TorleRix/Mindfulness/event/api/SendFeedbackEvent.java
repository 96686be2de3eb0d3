/*
 * Groups the start, done and error events of a feedback request. OnStart forwards a
 * SendFeedbackModel and OnError a message string to their BaseNetworkEvent counterparts.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.SendFeedbackModel;

public class SendFeedbackEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<SendFeedbackModel> {

        public OnStart(SendFeedbackModel data) {
            super(data);
        }

    }

    /**
     * Declares no constructor, so completion carries no result data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

}
