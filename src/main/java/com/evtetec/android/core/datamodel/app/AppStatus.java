/*
 * Serializable app status made of a Boolean enabled flag, which can be null, and optional
 * AppStatusInfo, each behind plain getters and setters.
 */
package com.evtetec.android.core.datamodel.app;

import java.io.Serializable;

/**
 * Current app status.
 */
public class AppStatus implements Serializable {
    private Boolean appEnabled;
    private AppStatusInfo statusInfo;

    /**
     * Shortcut for an enabled status with statusInfo left null.
     */
    public static AppStatus enabled() {
        AppStatus appStatus = new AppStatus();
        appStatus.appEnabled = true;
        return appStatus;
    }

    public AppStatusInfo getStatusInfo() {
        return statusInfo;
    }

    /**
     * Returns the boxed Boolean, so an unset flag comes back as null.
     */
    public Boolean isAppEnabled() {
        return appEnabled;
    }

    public void setAppEnabled(Boolean appEnabled) {
        this.appEnabled = appEnabled;
    }

    public void setStatusInfo(AppStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }
}
