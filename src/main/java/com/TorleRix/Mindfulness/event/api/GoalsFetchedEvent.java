/*
 * A single event that carries a list of ParseGoal objects, not Goal objects, through the typed
 * BaseEvent constructor.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.event.BaseEvent;

import java.util.List;

public class GoalsFetchedEvent extends BaseEvent<List<ParseGoal>> {

    public GoalsFetchedEvent(List<ParseGoal> payload) {
        super(payload);
    }
}
