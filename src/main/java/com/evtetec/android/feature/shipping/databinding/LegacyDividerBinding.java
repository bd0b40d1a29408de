/*
 * Wraps the legacy_divider layout, whose root is a FrameLayout with no bound children, so
 * inflating or binding only hands back that root.
 */
package com.evtetec.android.feature.shipping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.feature.shipping.R;

public final class LegacyDividerBinding implements ViewBinding {
@NonNull
    private final FrameLayout rootView;

    private LegacyDividerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegacyDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegacyDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // params and attaching is done by hand. This means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.legacy_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegacyDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a FrameLayout.
        return new LegacyDividerBinding((FrameLayout) rootView);
    }
}
