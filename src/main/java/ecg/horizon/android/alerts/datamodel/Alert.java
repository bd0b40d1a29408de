/*
 * Holds one alert as a plain mutable object: id, type, read flag, a body of image, message and
 * title, a creation date and a list of actions. The getters pick actions out of that list by their
 * actionType string, and equality and hashing rest on the id alone.
 */
package ecg.horizon.android.alerts.datamodel;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.datamodel.action.Action;

public class Alert {

    public String id;

    public String notificationType;
    public boolean read;

    public Body body = new Body();
    public Date creationDate;

    public List<Action> actions;

    public static class Body {

        public String image;
        public String message;
        public String title;
    }

    /**
     * Walks actions in list order and returns the first whose actionType matches, or null when the
     * list is null, empty or holds no match.
     */
    @Nullable
    private Action getAction(String actionType) {
        if (null != actions && !actions.isEmpty()) {
            for (Action action : actions) {
                if (actionType.equals(action.actionType)) {
                    return action;
                }
            }
        }

        return null;
    }

    @Nullable
    private List<Action> getActions(String actionType) {
        // Stays null until the first match, so no matches give null rather than an empty list, and
        // getMenuItems callers must check for null.
        List<Action> actions = null;

        if (null != this.actions && !this.actions.isEmpty()) {
            for (Action action : this.actions) {
                if (actionType.equals(action.actionType)) {
                    if (null == actions) {
                        actions = new ArrayList<>();
                    }
                    actions.add(action);
                }
            }
        }

        return actions;
    }

    public Action getClickThroughAction() {
        return getAction("clickThrough");
    }

    public List<Action> getMenuItems() {
        return getActions("menuItem");
    }

    public Action getPrimaryAction() {
        return getAction("primaryButton");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Alert alert = (Alert) o;

        // Two alerts that both have a null id count as equal, and hashCode must stay keyed on the
        // same field.
        return id != null ? id.equals(alert.id) : alert.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
