package com.TorleRix.Mindfulness.event.utils;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Fires on "use mobile data" checkbox was pressed in settings.
 */

public class UseMobileDataEvent extends BaseEvent<Boolean> {

    public UseMobileDataEvent(Boolean isEnable) {
        super(isEnable);
    }
}
