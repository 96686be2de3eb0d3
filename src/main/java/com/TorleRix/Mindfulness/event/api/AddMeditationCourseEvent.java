/*
 * Bundles three nested events for adding a meditation course. OnStart carries an
 * AddMeditationCourseModel request, OnError carries a failure message string, and OnDone carries
 * the resulting MeditationCourse. Each constructor passes its argument straight to the matching
 * BaseNetworkEvent base class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseModel;

public class AddMeditationCourseEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<AddMeditationCourseModel> {

        public OnStart(AddMeditationCourseModel payload) {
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
