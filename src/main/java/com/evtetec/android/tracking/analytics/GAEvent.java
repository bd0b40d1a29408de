/*
 * A Serializable carrier for one event, holding a category, an action and a label. The
 * two-argument constructor leaves action null until setAction fills it, while the three-argument
 * constructor sets all three.
 */
package com.evtetec.android.tracking.analytics;

import java.io.Serializable;

public class GAEvent implements Serializable {

    private GAEventCategory gaEventCategory;
    private String label;
    private String action;

    public GAEvent(GAEventCategory gaEventCategory, String label) {
        this.gaEventCategory = gaEventCategory;
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public GAEventCategory getGaEventCategory() {
        return gaEventCategory;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The only setter; category and label keep the values they had at construction.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public GAEvent(GAEventCategory gaEventCategory, String action, String label) {
        this.gaEventCategory = gaEventCategory;
        this.action = action;
        this.label = label;
    }
}
