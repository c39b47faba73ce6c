// Stand-in for ByteDance AppLog's InitConfig (an ad SDK is not rebuilt here): it keeps the settings.
package com.bytedance.applog;

/**
 * Setters here only append their values to text for the log, while the SDK's InitConfig keeps them
 * as settings it acts on.
 */
public class InitConfig {
    private final StringBuilder mSettings = new StringBuilder();

    public InitConfig(String appId, String channel) {
        mSettings.append("appId=").append(appId).append(" channel=").append(channel);
    }

    public void setUriConfig(int uriConfig) {
        mSettings.append(" uriConfig=").append(uriConfig);
    }

    public void setImeiEnable(boolean enable) {
        mSettings.append(" imei=").append(enable);
    }

    public void setAutoTrackEnabled(boolean enable) {
        mSettings.append(" autoTrack=").append(enable);
    }

    public void setLogEnable(boolean enable) {
        mSettings.append(" log=").append(enable);
    }

    public void setAutoStart(boolean autoStart) {
        mSettings.append(" autoStart=").append(autoStart);
    }

    public void setEnablePlay(boolean enable) {
        mSettings.append(" play=").append(enable);
    }

    @Override
    public String toString() {
        return mSettings.toString();
    }
}
