/*
 * Network events for a forgotten-password request: OnStart carries a ForgotPasswordModel and
 * OnError a message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.ForgotPasswordModel;

public class ForgotPasswordEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<ForgotPasswordModel> {
        public OnStart(ForgotPasswordModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so success carries no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {

    }
}
