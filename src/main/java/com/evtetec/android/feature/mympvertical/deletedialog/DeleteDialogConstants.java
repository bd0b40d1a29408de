package com.evtetec.android.feature.mympvertical.deletedialog;

import unnamed.y3a;

public final class DeleteDialogConstants {
    /**
     * Key string for the ad-sold survey, private to this class.
     */
    @y3a
    private static final String CES_SURVEY_KEY = "AD_SOLD_SURVEY";
}
