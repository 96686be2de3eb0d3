/*
 * Groups the three events of a password-reset request: OnStart carries the ResetPasswordModel
 * request, OnDone carries a ResetPasswordDetailModel result, and OnError carries a message string.
 * Each constructor only forwards its argument to the matching BaseNetworkEvent type.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.request.ResetPasswordModel;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.ResetPasswordDetailModel;

public class ResetPasswordEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<ResetPasswordModel> {

        public OnStart(ResetPasswordModel data) {
            super(data);
        }

    }

    /**
     * Its result type differs from the request type sent at start.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone<ResetPasswordDetailModel> {

        public OnDone(ResetPasswordDetailModel data) {
            super(data);
        }

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

}
