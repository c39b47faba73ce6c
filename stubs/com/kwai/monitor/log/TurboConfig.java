// Stand-in for Kuaishou's TurboConfig (an ad SDK is not rebuilt here): the settings TurboAgent starts with.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    private final String mSettings;

    private TurboConfig(String settings) {
        mSettings = settings;
    }

    @Override
    public String toString() {
        return mSettings;
    }

    public static class TurboConfigBuilder {
        private final StringBuilder mSettings = new StringBuilder();

        /**
         * The context is ignored in this stub, while the SDK's builder keeps it for the SDK's own
         * setup.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            mSettings.append(" appId=").append(appId);
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            mSettings.append(" appName=").append(appName);
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            mSettings.append(" channel=").append(appChannel);
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            mSettings.append(" debug=").append(debug);
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(mSettings.toString().trim());
        }
    }
}
