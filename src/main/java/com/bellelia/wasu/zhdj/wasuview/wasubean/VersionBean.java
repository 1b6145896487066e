/*
 * Holds version-upgrade data as plain strings: a general version and URL, an API URL, a platform
 * domain, and a version plus download URL for each of iOS and Android. Every field starts null,
 * and each accessor pair only reads or stores its field with no checks, parsing or defaults, so
 * callers must handle absent values and do any version comparison themselves.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * 版本升级字段
 */

public class VersionBean {

    /**
     * Kept as text rather than a number, so deciding whether 1.10 comes after 1.9 is left to the
     * caller.
     */
    private String version;
    private String url;
    private String APIUrl;
    private String PlatDomain;
    private String IosVersion;
    private String IosDownUrl;
    private String AndroidVersion;
    private String AndroidDownUrl;

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAPIUrl() {
        return this.APIUrl;
    }

    public void setAPIUrl(String APIUrl) {
        this.APIUrl = APIUrl;
    }

    public String getPlatDomain() {
        return this.PlatDomain;
    }

    public void setPlatDomain(String PlatDomain) {
        this.PlatDomain = PlatDomain;
    }

    public String getIosVersion() {
        return this.IosVersion;
    }

    public void setIosVersion(String IosVersion) {
        this.IosVersion = IosVersion;
    }

    public String getIosDownUrl() {
        return this.IosDownUrl;
    }

    public void setIosDownUrl(String IosDownUrl) {
        this.IosDownUrl = IosDownUrl;
    }

    public String getAndroidVersion() {
        return this.AndroidVersion;
    }

    public void setAndroidVersion(String AndroidVersion) {
        this.AndroidVersion = AndroidVersion;
    }

    public String getAndroidDownUrl() {
        return this.AndroidDownUrl;
    }

    public void setAndroidDownUrl(String AndroidDownUrl) {
        this.AndroidDownUrl = AndroidDownUrl;
    }
}
