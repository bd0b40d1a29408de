/*
 * Binds the notification_preferences_activity layout: a FrameLayout root holding a NoDataView and
 * a content FrameLayout. inflate loads the layout and passes the root to bind, which finds both
 * children by id before building the binding. If either is absent, bind throws a
 * NullPointerException naming the missing view's resource, checking noData first.
 */
package com.evtetec.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.settings.R;

import nl.brisabex.android.uielements.NoDataView;

/**
 * A view binding for the "notification_preferences_activity" layout.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class NotificationPreferencesActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    // Looked up under R.id.noData, while the content frame is looked up under
    // R.id.notificationPreferencesContent.
    @NonNull
    public final NoDataView noData;

    @NonNull
    public final FrameLayout notificationPreferencesContent;

    private NotificationPreferencesActivityBinding(@NonNull FrameLayout rootView, @NonNull NoDataView noData,
                                                   @NonNull FrameLayout notificationPreferencesContent) {
        this.rootView = rootView;
        this.noData = noData;
        this.notificationPreferencesContent = notificationPreferencesContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationPreferencesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a binding whose root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationPreferencesActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflated unattached and then added to parent if asked, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.notification_preferences_activity, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static NotificationPreferencesActivityBinding bind(@NonNull final View rootView) {
        // Holds the id of the first missing view, set just before breaking out of the labeled
        // block.
        int id;
        missingId:
        {
            final NoDataView noData = ViewBindings.findChildViewById(rootView, R.id.noData);

            if (noData == null) {
                id = R.id.noData;
                break missingId;
            }

            final FrameLayout notificationPreferencesContent =
                ViewBindings.findChildViewById(rootView, R.id.notificationPreferencesContent);

            if (notificationPreferencesContent == null) {
                id = R.id.notificationPreferencesContent;
                break missingId;
            }

            // Reached only when both lookups succeed, and the root must be a FrameLayout or the
            // cast throws.
            return new NotificationPreferencesActivityBinding((FrameLayout) rootView, noData,
                notificationPreferencesContent);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
