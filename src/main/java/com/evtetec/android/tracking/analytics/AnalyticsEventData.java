package com.evtetec.android.tracking.analytics;

import java.io.Serializable;

/**
 * One analytics event (category, action, label) that can be handed on in a Bundle and tracked later.
 */
public class AnalyticsEventData implements Serializable {
    public final String category;
    public final String action;
    public final String label;

    public AnalyticsEventData(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }
}
