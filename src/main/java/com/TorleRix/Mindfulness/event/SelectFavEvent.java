/*
 * Event carrying one MeditationCourse, passed unchanged to BaseEvent's constructor.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;

public class SelectFavEvent extends BaseEvent<MeditationCourse> {

    public SelectFavEvent(MeditationCourse data) {
        super(data);
    }


}
