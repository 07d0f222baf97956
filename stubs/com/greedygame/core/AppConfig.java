package com.greedygame.core;

import android.content.Context;

/**
 * Stand-in for the GreedyGame ad SDK's configuration: it only holds the app id.
 * No ad network is reached.
 */
public class AppConfig {
    public final String appId;

    private AppConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
