/*
 * Defines the events for fetching a user's modules. OnStart carries a plain String payload and
 * OnError carries an error message. OnDone carries a List of FetchUserModulesResponse entries.
 * Every constructor passes its argument unchanged to BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchUserModulesResponse;

import java.util.List;

public class FetchUserModulesEvent extends BaseNetworkEvent {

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

    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchUserModulesResponse>> {

        public OnDone(List<FetchUserModulesResponse> payload) {
            super(payload);
        }
    }
}
