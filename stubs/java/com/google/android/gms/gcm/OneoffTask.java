// Stand-in for play-services-gcm (com.google.android.gms:play-services-gcm): only what the app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * A task run once, at the start of its execution window (seconds from scheduling).
 */
public class OneoffTask extends Task {

    final long windowStart;

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.extras, builder.updateCurrent);
        windowStart = builder.windowStart;
    }

    public static class Builder {

        private String serviceName;
        private String tag;
        private Bundle extras;
        private boolean updateCurrent;
        private long windowStart;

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
            return this;
        }

        /** This host is taken to be online, so the task waits for no network. */
        public OneoffTask.Builder setRequiredNetwork(int requiredNetwork) {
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

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
