package com.TorleRix.Mindfulness.event.ui;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ChangeCalendarDayModel;

/**
 * Stores info about changed calendar day/CalendarView change
 * (see  {@link ChangeCalendarDayModel}).
 */

public class ChangeCalendarDayEvent extends BaseEvent<ChangeCalendarDayModel> {

    public ChangeCalendarDayEvent(ChangeCalendarDayModel model) {
        super(model);
    }

}
