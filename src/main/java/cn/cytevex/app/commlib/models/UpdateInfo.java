/*
 * Holds app update details, all as strings, including the version number and the size, so numeric
 * comparisons need parsing first.
 */
package cn.cytevex.app.commlib.models;

public class UpdateInfo {

    private String appName;
    private String versionName;
    private String versionNumber;
    private String apkSize;
    /**
     * apkURL and apkUrl are two separate fields, and each getter returns only its own field. Only
     * apkURL has a setter, so a value set through setApkURL does not appear from getApkUrl.
     */
    private String apkURL;
    private String apkUrl;
    private String description;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
