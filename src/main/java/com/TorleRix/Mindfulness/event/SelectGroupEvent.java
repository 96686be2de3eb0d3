/*
 * Event carrying one GroupSessionResponse, forwarded through the final parameter to BaseEvent.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;

public class SelectGroupEvent extends BaseEvent<GroupSessionResponse> {

    public SelectGroupEvent( final GroupSessionResponse data) {
        super(data);
    }
}
