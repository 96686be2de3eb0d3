/*
 * Defines the events for loading tags. OnError carries a message and OnDone carries a List of Tag.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.Tag;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

import java.util.List;

public class FetchTagsEvent extends BaseNetworkEvent {

    /**
     * No constructor is declared here, so this compiles only against an accessible no-argument
     * constructor of BaseNetworkEvent.OnStart, and its Void type means it carries no request data.
     */
    public static class OnStart extends BaseNetworkEvent.OnStart<Void> {
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<List<Tag>> {

        public OnDone(List<Tag> payload) {
            super(payload);
        }
    }
}
