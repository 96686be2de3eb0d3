package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.event.BaseEvent;

import java.util.List;

/**
 * Update user goals on the main activity from the Courses fragment
 * when user adds a course.
 */
public class UpdateUserGoals extends BaseEvent<List<Goal>> {

    /**
     * Carries a whole list of goals rather than a single goal.
     */
    public UpdateUserGoals(List<Goal> goalList) {
        super(goalList);
    }

}
