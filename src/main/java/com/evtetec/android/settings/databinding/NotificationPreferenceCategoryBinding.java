/*
 * Binds the notification_preference_category layout: a LinearLayout root holding an icon, an icon
 * frame, a summary and a title. The inflate overloads inflate the layout and hand the root to
 * bind, which looks up each child by id and builds the binding only when all four are found. A
 * missing child makes bind throw a NullPointerException naming that view's resource.
 */
package com.evtetec.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.internal.PreferenceImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.settings.R;

/**
 * A view binding for the "notification_preference_category" layout.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class NotificationPreferenceCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    // Icon, summary and title use the platform android.R.id ids, and only the icon frame uses an
    // id of this module.
    @NonNull
    public final PreferenceImageView icon;

    @NonNull
    public final LinearLayout iconFrame;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    private NotificationPreferenceCategoryBinding(@NonNull LinearLayout rootView, @NonNull PreferenceImageView icon,
                                                  @NonNull LinearLayout iconFrame, @NonNull TextView summary,
                                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconFrame = iconFrame;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflated unattached and then added by hand, so attaching with a null parent throws.
        final View root = inflater.inflate(R.layout.notification_preference_category, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static NotificationPreferenceCategoryBinding bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup stores its id and breaks out of this block to the throw below.
        // Lookups run in the order icon, icon frame, summary, title, so only the first missing
        // view is reported.
        missingId:
        {
            final PreferenceImageView icon = ViewBindings.findChildViewById(rootView, android.R.id.icon);

            if (icon == null) {
                id = android.R.id.icon;
                break missingId;
            }

            final LinearLayout iconFrame = ViewBindings.findChildViewById(rootView, R.id.icon_frame);

            if (iconFrame == null) {
                id = R.id.icon_frame;
                break missingId;
            }

            final TextView summary = ViewBindings.findChildViewById(rootView, android.R.id.summary);

            if (summary == null) {
                id = android.R.id.summary;
                break missingId;
            }

            final TextView title = ViewBindings.findChildViewById(rootView, android.R.id.title);

            if (title == null) {
                id = android.R.id.title;
                break missingId;
            }

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new NotificationPreferenceCategoryBinding((LinearLayout) rootView, icon, iconFrame, summary, title);
        }

        // getResourceName turns the stored id into its resource name, so a missing title is
        // reported under the name of android.R.id.title.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
