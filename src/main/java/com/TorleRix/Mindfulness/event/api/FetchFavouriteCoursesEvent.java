/*
 * Models fetching favourite courses as three nested events. OnStart takes a plain String payload
 * instead of a request model. OnError takes an error message, and OnDone takes a List of
 * FetchFavouriteCoursesModel entries. Each constructor just forwards its argument to
 * BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchFavouriteCoursesModel;

import java.util.List;

public class FetchFavouriteCoursesEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<String> {

        public OnStart(String payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchFavouriteCoursesModel>> {

        public OnDone(List<FetchFavouriteCoursesModel> payload) {
            super(payload);
        }
    }
}
