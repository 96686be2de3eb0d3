/*
 * Describes adding a meditation module as three nested events built on BaseNetworkEvent's generic
 * bases. OnStart holds the AddMeditationModuleModel request and OnError holds the failure message.
 * OnDone completes with a MeditationCourse, not a module object, as its payload.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleModel;

public class AddMeditationModuleEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<AddMeditationModuleModel> {

        public OnStart(AddMeditationModuleModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<MeditationCourse> {

        public OnDone(MeditationCourse payload) {
            super(payload);
        }
    }
}
