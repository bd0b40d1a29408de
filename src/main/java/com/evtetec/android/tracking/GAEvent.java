/*
 * Holds one serializable tracking event: a category plus action and label strings, read back
 * through getters, with the action replaceable later through setAction.
 */
package com.evtetec.android.tracking;

import java.io.Serializable;

public class GAEvent implements Serializable{
    private String action;
    private String label;
    private GAEventCategory gaEventCategory;

    public GAEvent(GAEventCategory gaEventCategory, String action, String label) {
        this.gaEventCategory = gaEventCategory;
        this.action = action;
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
     * This constructor leaves action null, so a caller that needs one must call setAction
     * afterwards.
     */
    public GAEvent(GAEventCategory gaEventCategory, String label) {
        this.gaEventCategory = gaEventCategory;
        this.label = label;
    }

    public void setAction(String customLabel) {
        this.action = customLabel;
    }
}
