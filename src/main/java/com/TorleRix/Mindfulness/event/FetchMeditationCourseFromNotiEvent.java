/*
 * Network events for loading a meditation course: OnStart carries a String argument, OnError a
 * message, and OnDone one FetchMeditationCourseFromNotiModel. Every nested class has just a
 * one-argument constructor.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.FetchMeditationCourseFromNotiModel;

public class FetchMeditationCourseFromNotiEvent extends BaseNetworkEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<String> {
        public OnStart(String data) {
            super(data);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<FetchMeditationCourseFromNotiModel> {
        public OnDone(FetchMeditationCourseFromNotiModel data) {
            super(data);
        }
    }
}
