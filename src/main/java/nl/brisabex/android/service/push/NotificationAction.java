/*
 * Holds one notification button: its label, icon, the intent it fires, and whether that intent
 * starts an activity or a service. The static factories set the type, and the overload that takes
 * a label resource resolves it through the application context. When inputOptions is set, the
 * button asks the user for input before it runs.
 */
package nl.brisabex.android.service.push;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;

/**
 * This class is meant to provide actions like 'Submit' / 'Accept' / ...
 * This action can either be a intent or a intent service intent.
 */
public class NotificationAction {
    public enum ActionType {
        ACTIVITY,
        SERVICE
    }

    /**
     * Set only by the private constructor, so the factory that was used fixes the type.
     */
    private ActionType actionType;
    public String label;
    public int iconResource;
    public Intent intent;
    public InputOptions inputOptions; // Null if we don't need input.
    /**
     * Starts as the label, so two actions with the same label share an id unless the field is
     * changed.
     */
    public String uniqueId;

    private NotificationAction(String label, int resource, ActionType actionType) {
        this.label = label;
        this.iconResource = resource;
        this.actionType = actionType;
        uniqueId = this.label; // Default
    }

    public ActionType getActionType() {
        return actionType;
    }

    public int getIconResource() {
        return iconResource;
    }

    public InputOptions getInputOptions() {
        return inputOptions;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Input is requested exactly when inputOptions is non-null.
     */
    public boolean needsInput() {
        return inputOptions != null;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public static NotificationAction createActivityAction(String label, int iconRes) {
        return new NotificationAction(label, iconRes, ActionType.ACTIVITY);
    }

    /**
     * Needs the application context to be available, because the label string is resolved right
     * away.
     */
    public static NotificationAction createActivityAction(int labelRes, int iconRes) {
        return createActivityAction(MpApplication.getAppContext().getResources().getString(labelRes), iconRes);
    }

    public static NotificationAction createIntentServiceAction(String label, int iconRes) {
        return new NotificationAction(label, iconRes, ActionType.SERVICE);
    }

    /**
     * Holds the prompt for user input, any fixed choices, and whether free text is allowed.
     */
    public static class InputOptions {
        public InputOptions(String inputTitle, boolean allowFreeInput) {
            this.inputTitle = inputTitle;
            this.allowFreeInput = allowFreeInput;
        }

        public String inputTitle;
        /**
         * The getter returns this list itself, so callers add choices through it; it starts empty.
         */
        private final List<String> inputChoices = new ArrayList<>();
        public boolean allowFreeInput = false;

        public List<String> getInputChoices() {
            return inputChoices;
        }
    }
}
