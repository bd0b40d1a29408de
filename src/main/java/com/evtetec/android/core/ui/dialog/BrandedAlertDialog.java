/*
 * Offers two builder names, Builder and BrandedAlertDialogBuilder. Each passes its context and
 * optional resource ID unchanged to AlertDialogs.BrandedAlertDialogBuilder, so callers may use
 * either.
 */
package com.evtetec.android.core.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The app's branded alert dialog: its builders are those of {@link AlertDialogs}.
 */
public final class BrandedAlertDialog {

    /**
     * The private constructor keeps this holder of nested classes from being instantiated.
     */
    private BrandedAlertDialog() {
    }

    public static class Builder extends AlertDialogs.BrandedAlertDialogBuilder {
        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder(@NonNull Context context, int resId) {
            super(context, resId);
        }
    }

    public static class BrandedAlertDialogBuilder extends AlertDialogs.BrandedAlertDialogBuilder {
        public BrandedAlertDialogBuilder(@NonNull Context context) {
            super(context);
        }

        public BrandedAlertDialogBuilder(@NonNull Context context, int resId) {
            super(context, resId);
        }
    }
}
