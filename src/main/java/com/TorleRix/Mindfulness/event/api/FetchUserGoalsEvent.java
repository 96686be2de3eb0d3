/*
 * A single event that carries a list of Goal objects through the typed BaseEvent constructor.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.event.BaseEvent;

import java.util.List;

public class FetchUserGoalsEvent extends BaseEvent<List<Goal>> {

    public FetchUserGoalsEvent(List<Goal> payload) {
        super(payload);
    }
}
