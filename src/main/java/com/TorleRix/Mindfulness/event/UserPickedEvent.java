/*
 * Event carrying one User, passed unchanged to BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.User;

public class UserPickedEvent extends BaseEvent<User> {

    public UserPickedEvent(User data) {
        super(data);
    }


}
