/*
 * Splits a download into three BaseNetworkEvent types. OnStart takes no data, OnDone forwards a
 * DownloadFinishModel and OnError forwards a message string to the base constructor.
 */
package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseNetworkEvent;
import com.TorleRix.Mindfulness.event.model.DownloadFinishModel;

/**
 * Event reporting the start, result or failure of a download.
 */
public class DownloadFinishEvent extends BaseNetworkEvent {

    /**
     * Declares no constructor, so a start event carries no data.
     */
    public static class OnStart extends BaseNetworkEvent.OnStart {

    }

    public static class OnDone extends BaseNetworkEvent.OnDone<DownloadFinishModel> {

        public OnDone(DownloadFinishModel data) {
            super(data);
        }

    }

    public static class OnError extends BaseNetworkEvent.OnError {

        public OnError(String message) {
            super(message);
        }

    }

}
