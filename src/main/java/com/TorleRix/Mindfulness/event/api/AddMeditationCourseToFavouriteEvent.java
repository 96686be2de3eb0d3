/*
 * Defines the start, error and completion events for marking a meditation course as a favourite.
 * OnStart carries an AddMeditationCourseToFavouriteModel, OnError carries a message string and
 * OnDone carries a Boolean result. Each constructor only forwards its argument to its
 * BaseNetworkEvent counterpart.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseToFavouriteModel;

public class AddMeditationCourseToFavouriteEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<AddMeditationCourseToFavouriteModel> {

        public OnStart(AddMeditationCourseToFavouriteModel payload) {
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
