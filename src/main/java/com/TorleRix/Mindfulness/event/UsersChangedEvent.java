/*
 * Event carrying a List of User objects, forwarded as is to BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.User;

import java.util.List;

public class UsersChangedEvent extends BaseEvent<List<User>> {

    public UsersChangedEvent(List<User> data) {
        super(data);
    }


}
