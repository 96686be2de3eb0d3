// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * A task run once, within an execution window given in seconds from scheduling.
 */
public class OneoffTask extends Task {

    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.extras, builder.requiredNetwork,
                builder.updateCurrent);
        windowStart = builder.windowStart;
        windowEnd = builder.windowEnd;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    public static class Builder {

        private String serviceName;
        private String tag;
        private Bundle extras;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean updateCurrent;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder() {
        }

        public OneoffTask.Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public OneoffTask.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public OneoffTask.Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            windowEnd = windowEndSeconds;
            return this;
        }

        public OneoffTask.Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public OneoffTask.Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public OneoffTask.Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /**
         * @throws IllegalArgumentException when the service, the tag or a valid window is missing
         */
        public OneoffTask build() {
            if (serviceName == null) {
                throw new IllegalArgumentException("Must provide a GcmTaskService with setService.");
            }
            if (tag == null) {
                throw new IllegalArgumentException("Must provide a tag with setTag.");
            }
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must provide a valid window with setExecutionWindow.");
            }
            return new OneoffTask(this);
        }
    }
}
