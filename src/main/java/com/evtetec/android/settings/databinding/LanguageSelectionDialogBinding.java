/*
 * Wraps the root FrameLayout of the language_selection_dialog layout and binds no child views.
 * Both inflate overloads end in bind, which only checks for null and casts the root.
 */
package com.evtetec.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.settings.R;

import java.util.Objects;

/**
 * A view binding for the "language_selection_dialog" layout.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LanguageSelectionDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LanguageSelectionDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {

        // Inflates unattached and adds the view itself, so attachToParent true with a null parent
        // throws a NullPointerException.
        final View root = inflater.inflate(R.layout.language_selection_dialog, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LanguageSelectionDialogBinding bind(@NonNull final View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the root view is not a FrameLayout.
        return new LanguageSelectionDialogBinding((FrameLayout) rootView);
    }
}
