/*
 * Groups the start, done and error events of a reminder-time update. OnStart forwards a
 * MeditationTime and OnError a message string to their BaseNetworkEvent counterparts.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

public class UpdateReminderTimeEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<MeditationTime> {

        public OnStart(MeditationTime data) {
            super(data);
        }

    }

    /**
     * Declares no constructor, so completion carries no data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

}
