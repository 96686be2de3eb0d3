package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event that is fired when the user adds a course to their profile.
 */
public class UserCourseAddedEvent extends BaseEvent<MeditationCourse> {

    /**
     * Passes the course to the base event as this event's payload.
     */
    public UserCourseAddedEvent(MeditationCourse course) {
        super(course);
    }

}
