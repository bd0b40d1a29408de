/*
 * String values for Action.actionType; in Action, only ACTION_PARALLEL is checked, to pick the
 * sub-actions that run during perform.
 */
package nl.brisabex.android.datamodel.action;

public class ActionTypes {
    public static final String ACTION_PARALLEL = "parallel";
    public static final String ACTION_PRIMARY_BUTTON = "primaryButton";
    public static final String ACTION_CLICK_THROUGH = "clickThrough";
    public static final String ACTION_MENU_ITEM = "menuItem";

    private ActionTypes() {
    }
}
