package com.TorleRix.Mindfulness.event.ui;

import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Fires if home button was pressed.
 */

public class DrawerToggleClickEvent extends BaseEvent {

}
