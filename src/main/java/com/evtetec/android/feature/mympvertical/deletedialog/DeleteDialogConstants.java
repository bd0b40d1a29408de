/*
 * Holds one private string constant, a survey key, for the delete dialog.
 */
package com.evtetec.android.feature.mympvertical.deletedialog;

import org.jetbrains.annotations.NotNull;


public final class DeleteDialogConstants {
    @NotNull
    private static final String CES_SURVEY_KEY = "AD_SOLD_SURVEY";
}
