package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek DFU SDK (not served): the link's interval, latency and timeout during
 * an update, made by a builder whose member names are the ones the app calls.
 */
public class ConnectionParameters {

    public final int minInterval, maxInterval, latency, timeout;

    private ConnectionParameters(Builder builder) {
        minInterval = builder.minInterval;
        maxInterval = builder.maxInterval;
        latency = builder.latency;
        timeout = builder.timeout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int minInterval, maxInterval, latency, timeout;

        public Builder setMinInterval(int minInterval) {
            this.minInterval = minInterval;
            return this;
        }

        public Builder setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
            return this;
        }

        public Builder setLatency(int latency) {
            this.latency = latency;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ConnectionParameters build() {
            return new ConnectionParameters(this);
        }
    }
}
