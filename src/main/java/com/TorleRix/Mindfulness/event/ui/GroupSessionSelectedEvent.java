/*
 * BaseEvent subclass whose only content is the GroupSessionResponse given to its constructor,
 * passed unchanged to the BaseEvent constructor.
 */
package com.TorleRix.Mindfulness.event.ui;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.BaseEvent;

/**
 * Stores info about selected {@link GroupSessionResponse}.
 */

public class GroupSessionSelectedEvent extends BaseEvent<GroupSessionResponse> {

    public GroupSessionSelectedEvent(GroupSessionResponse session) {
        super(session);
    }
}
