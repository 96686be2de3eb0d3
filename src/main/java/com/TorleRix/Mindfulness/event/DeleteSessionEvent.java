/*
 * Lifecycle events for deleting a session. Unlike its siblings, the outer class extends nothing
 * and only serves as a namespace for the nested types.
 */
package com.TorleRix.Mindfulness.event;

import com.TorleRix.Mindfulness.event.model.DeleteSessionModel;

public class DeleteSessionEvent {
    public static class OnStart extends BaseNetworkEvent.OnStart<DeleteSessionModel>{
        public OnStart(DeleteSessionModel data) {
            super(data);
        }
    }
    public static class OnError extends BaseNetworkEvent.OnError{
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }
    /**
     * Raw OnDone with only the implicit no-arg constructor, so it reports completion without any
     * data.
     */
    public static class OnDone extends BaseNetworkEvent.OnDone {}
}
