/*
 * A single event rather than a start, error and done set. It carries a list of
 * UpdateSubScriptionModel entries through the typed BaseEvent constructor.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;

import java.util.List;

public class FetchSubscriptionEvent extends BaseEvent<List<UpdateSubScriptionModel>> {

    public FetchSubscriptionEvent(List<UpdateSubScriptionModel> payload) {
        super(payload);
    }
}
