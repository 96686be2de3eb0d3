/*
 * Network events for removing a photo: OnError carries a message and OnDone a String.
 */
package com.TorleRix.Mindfulness.event;

public class RemovePhotoEvent extends BaseNetworkEvent {
    /**
     * Has only the implicit no-arg constructor, so no byte array can be supplied despite the
     * byte[] type argument.
     */
    public static class OnStart extends BaseNetworkEvent.OnStart<byte[]> {
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<String> {
        public OnDone(String data) {
            super(data);
        }
    }
}
