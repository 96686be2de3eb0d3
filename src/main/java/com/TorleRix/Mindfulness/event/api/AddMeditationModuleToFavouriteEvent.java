/*
 * Groups the events for marking a meditation module as a favourite. OnStart wraps an
 * AddMeditationModuleToFavouriteModel, OnError wraps the error message and OnDone wraps a Boolean
 * outcome. Each constructor simply hands its argument to the corresponding BaseNetworkEvent class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleToFavouriteModel;

public class AddMeditationModuleToFavouriteEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<AddMeditationModuleToFavouriteModel> {

        public OnStart(AddMeditationModuleToFavouriteModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<Boolean> {

        public OnDone(Boolean payload) {
            super(payload);
        }
    }
}
