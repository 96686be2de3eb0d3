package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Event sent by the player logic module to the app's main activity to indicate that the user
 * has reached the end of the course and completed all requirements, so the buttons end.
 */
public class CourseFinishedEvent extends BaseEvent {
}
