/*
 * Defines the events for changing a module's progress. OnStart wraps a ChangeModuleProgressModel,
 * OnError wraps an error string, and OnDone returns the affected MeditationCourse rather than the
 * module alone. Each nested constructor forwards its single argument to the matching
 * BaseNetworkEvent base.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.ChangeModuleProgressModel;

public class ChangeModuleProgressEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<ChangeModuleProgressModel> {

        public OnStart(ChangeModuleProgressModel payload) {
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
