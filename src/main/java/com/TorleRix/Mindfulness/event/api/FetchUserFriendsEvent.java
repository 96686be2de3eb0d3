/*
 * Groups the events for loading a user's friends. OnStart takes a bare String payload, OnError
 * takes the failure message, and OnDone takes a List of User objects. Each constructor only
 * forwards its argument to the BaseNetworkEvent base class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.event.BaseNetworkEvent;

import java.util.List;

public class FetchUserFriendsEvent extends BaseNetworkEvent {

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

    public static class OnDone extends BaseNetworkEvent.OnDone<List<User>> {

        public OnDone(List<User> payload) {
            super(payload);
        }
    }
}
