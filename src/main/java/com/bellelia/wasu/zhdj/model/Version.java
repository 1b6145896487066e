package com.bellelia.wasu.zhdj.model;

/**
 * App version reply of the older API. upgradeImmFlag "1" means the update is forced.
 */
public class Version {
    private String appVersion;
    private String upgradeImmFlag;
    private String url;

    public String getAppVersion() {
        return appVersion;
    }

    public String getUpgradeImmFlag() {
        return upgradeImmFlag;
    }

    public String getUrl() {
        return url;
    }
}
