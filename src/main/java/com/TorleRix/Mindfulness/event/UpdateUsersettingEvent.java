/*
 * Network events for updating user settings: OnStart carries an UpdateUserSettingModel and OnError
 * a message.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.UpdateUserSettingModel;

public class UpdateUsersettingEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<UpdateUserSettingModel> {
        public OnStart(UpdateUserSettingModel data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Raw OnDone with only the implicit no-arg constructor, so success carries no result at all.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {
    }
}
