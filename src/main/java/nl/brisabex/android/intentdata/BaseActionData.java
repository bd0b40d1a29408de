/*
 * Wraps an Android Bundle that records a deferred action: the constructor stamps an ActionTag into
 * the given bundle under one key, and getAction reads it back; subclasses keep their fields in
 * that same bundle.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

import java.io.Serializable;

import androidx.annotation.NonNull;

public abstract class BaseActionData implements Serializable {
    private static final String ACTION_TAG_KEY = "actionTag";

    @NonNull
    protected Bundle bundle;

    public static ActionTag getAction(Bundle bundle) {
        if (bundle == null)
            return ActionTag.UNKNOWN;

        ActionTag tag = (ActionTag) bundle.getSerializable(ACTION_TAG_KEY);
        if (tag != null)
            return tag;

        // A bundle with no tag but a NAV_DRAWER key counts as a navigation-drawer login.
        if (bundle.containsKey("NAV_DRAWER"))
            return ActionTag.NAV_DRAWER_LOG_IN;

        return ActionTag.UNKNOWN;
    }

    /*package*/
    BaseActionData(@NonNull Bundle bundle, ActionTag actionTag) {
        this.bundle = bundle;
        bundle.putSerializable(ACTION_TAG_KEY, actionTag);
    }

    public Bundle toBundle() {
        return bundle;
    }
}
