/*
 * Defines the events for fetching a user's social settings. OnStart takes a String payload,
 * OnError the failure message, and OnDone a List of FetchUserSocialSettingModel entries rather
 * than one settings object. Constructors only forward their argument to BaseNetworkEvent.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;

import java.util.List;

public class FetchUserSocialSettingEvent extends BaseNetworkEvent {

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

    public static class OnDone extends BaseNetworkEvent.OnDone<List<FetchUserSocialSettingModel>> {

        public OnDone(List<FetchUserSocialSettingModel> payload) {
            super(payload);
        }
    }
}
