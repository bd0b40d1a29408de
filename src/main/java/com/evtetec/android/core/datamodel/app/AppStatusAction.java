package com.evtetec.android.core.datamodel.app;

import java.io.Serializable;

/**
 * One button of the app status dialog: its label, what it does and, for OPEN_URL, the address to open.
 */
public class AppStatusAction implements Serializable {

    private AppStatusActionType action;
    private String label;
    private String data;

    public AppStatusActionType getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getData() {
        return data;
    }

    public void setAction(AppStatusActionType action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setData(String data) {
        this.data = data;
    }
}
