/*
 * Serializable payload of a title, a message and a list of AppStatusAction entries, each held
 * privately behind plain getters and setters; any field never set stays null.
 */
package com.evtetec.android.core.datamodel.app;

import java.io.Serializable;
import java.util.List;

public class AppStatusInfo implements Serializable {

    private String message;
    private String title;
    private List<AppStatusAction> actions;

    public List<AppStatusAction> getActions() {
        return actions;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setActions(List<AppStatusAction> actions) {
        this.actions = actions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
