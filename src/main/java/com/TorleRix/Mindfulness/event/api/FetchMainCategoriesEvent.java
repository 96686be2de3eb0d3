/*
 * Groups the start, error and done events for loading main categories. OnStart wraps a
 * FetchMainCategoriesModel request, OnError wraps the error message, and OnDone wraps a List of
 * MainCategory values. Every constructor passes its argument unchanged to the corresponding
 * BaseNetworkEvent base.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.response.MainCategory;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchMainCategoriesModel;

import java.util.List;

public class FetchMainCategoriesEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<FetchMainCategoriesModel> {

        public OnStart(FetchMainCategoriesModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<MainCategory>> {

        public OnDone(List<MainCategory> payload) {
            super(payload);
        }
    }
}
