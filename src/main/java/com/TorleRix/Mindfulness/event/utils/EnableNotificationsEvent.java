package com.TorleRix.Mindfulness.event.utils;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Fires on "notification" checkbox was pressed in settings.
 */

public class EnableNotificationsEvent extends BaseEvent<Boolean> {

    public EnableNotificationsEvent(Boolean isEnable) {
        super(isEnable);
    }
}
