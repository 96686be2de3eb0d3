/*
 * Defines the events for creating a friendship between users. OnStart carries a
 * MakeFriendsRelationShipModel request, OnError carries a message string, and OnDone carries the
 * resulting Friendship. Each nested constructor only forwards its argument to the matching
 * BaseNetworkEvent class.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.Friendship;
import com.TorleRix.Mindfulness.event.model.MakeFriendsRelationShipModel;

public class MakeFriendsRelationShipEvent extends BaseNetworkEvent {

    public static class OnStart extends BaseNetworkEvent.OnStart<MakeFriendsRelationShipModel> {

        public OnStart(MakeFriendsRelationShipModel payload) {
            super(payload);
        }
    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String errorMsg) {
            super(errorMsg);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<Friendship> {

        public OnDone(Friendship payload) {
            super(payload);
        }
    }
}
