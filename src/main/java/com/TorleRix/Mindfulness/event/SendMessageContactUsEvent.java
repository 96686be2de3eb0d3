/*
 * Network events for sending a contact message: OnStart carries a MessageModel and OnError a
 * message string.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.MessageModel;

public class SendMessageContactUsEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<MessageModel> {

        public OnStart(MessageModel data) {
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
