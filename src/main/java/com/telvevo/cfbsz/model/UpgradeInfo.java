/*
 * What the upgrade dialog shows: the release notes and the download address of the new APK.
 */
package com.telvevo.cfbsz.model;

public class UpgradeInfo {

    private String url;
    private String notes;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotes() {
        return notes;
    }
}
