/*
 * Network events for uploading a photo: OnStart carries the raw byte array, OnError a message, and
 * OnDone a String. Each nested class needs its one argument.
 */
package com.TorleRix.Mindfulness.event;

public class UploadPhotoEvent  extends BaseNetworkEvent{
    public static class OnStart extends BaseNetworkEvent.OnStart<byte[]>{

        public OnStart(byte[] data) {
            super(data);
        }
    }
    public static class OnError extends BaseNetworkEvent.OnError{
        public OnError(String errorMessage) {
            super(errorMessage);
        }
    }
    public static class OnDone extends BaseNetworkEvent.OnDone<String>{
        public OnDone(String data) {
            super(data);
        }
    }
}
