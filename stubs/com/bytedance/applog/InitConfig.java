// Stand-in for the ad SDK's InitConfig: holds the channel that AppLog.init logs.
package com.bytedance.applog;

public class InitConfig {
    final String channel;

    public InitConfig(String appId, String channel) {
        this.channel = channel;
    }

    /**
     * The setters keep nothing here, unlike the SDK's InitConfig, which stores them for init.
     */
    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
