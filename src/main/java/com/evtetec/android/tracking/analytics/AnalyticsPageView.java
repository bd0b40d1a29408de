/*
 * A Serializable holder that pairs a destination string with its AnalyticsPageType; both fields
 * are public and can change after construction.
 */
package com.evtetec.android.tracking.analytics;

import java.io.Serializable;

public class AnalyticsPageView implements Serializable {

    public String destination;
    public AnalyticsPageType pageType;

    public AnalyticsPageView(String destination, AnalyticsPageType pageType) {
        this.destination = destination;
        this.pageType = pageType;
    }
}
