package com.evtetec.android.core.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders of the app's alert dialogs.
 */
public final class MpAlertDialog {

    private MpAlertDialog() {
    }

    /**
     * An alert dialog builder in the app's dialog theme.
     */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }

    /**
     * The builder of the dialogs of the buyer-protected payment flow.
     */
    public static class ObpBuilder extends Builder {
        public ObpBuilder(Context context) {
            super(context);
        }
    }
}
