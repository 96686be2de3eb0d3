/*
 * Groups three generic event kinds for one network request: OnStart carries the request data,
 * OnError a String message, and OnDone the result. Each has a no-arg constructor and one that
 * forwards its value to BaseEvent. Feature events below subclass these to fix the type argument.
 */
package com.TorleRix.Mindfulness.event;

public class BaseNetworkEvent {
    public static class OnStart<D> extends BaseEvent<D> {

        public OnStart() {
        }

        public OnStart(D data) {
            super(data);
        }
    }

    public static class OnError extends BaseEvent<String> {

        public OnError() {
        }

        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class OnDone<D> extends BaseEvent<D> {

        public OnDone() {
        }

        public OnDone(D data) {
            super(data);
        }
    }
}
