/*
 * Holds update data: an int isForced flag, a download URL and the new app version. The version is
 * kept as a String, so any version comparison is left to the caller.
 */
package com.example.iTaiChiAndroid.entity;

public class UpdataInfo {

    private int isForced;
    private String downloadURL;
    private String newAppVersion;

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }
}
