/*
 * Network events for a user count request. Neither OnStart nor OnDone carries request data.
 */
package com.TorleRix.Mindfulness.event;

public class GetAllUsersCountEvent extends BaseNetworkEvent {
    /**
     * Raw OnStart with only the implicit no-arg constructor, so it is always built empty.
     */
    public static class OnStart extends BaseNetworkEvent.OnStart {
    }

    public static class OnError extends BaseNetworkEvent.OnError {
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone extends BaseNetworkEvent.OnDone<Integer> {
        /**
         * Takes a primitive int, which is autoboxed to Integer, so a null count cannot be passed.
         */
        public OnDone(int data) {
            super(data);
        }
    }
}
