package com.evtetec.android.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

/**
 * Small helpers for screen sizes, e-mail addresses and links.
 */
public final class Utils {

    /**
     * Screens at least 600dp wide on their shortest side count as tablets.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * Screens that take the helpers as an object (to swap them in tests) create one.
     */
    public Utils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static int convertDpToPixelInt(float dp) {
        return Math.round(convertDpToPixel(dp));
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    /**
     * The same as convertPixelsToDp, for callers holding a Utils object.
     */
    public float convertPxToDp(float px) {
        return convertPixelsToDp(px);
    }

    public float convertPxToDp(int px) {
        return convertPixelsToDp(px);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean validEmailAddress(String emailAddress) {
        return !TextUtils.isEmpty(emailAddress) && Patterns.EMAIL_ADDRESS.matcher(emailAddress.trim()).matches();
    }

    /**
     * A link without a scheme ("www.example.com") gets "http://" in front; other links stay as they are.
     */
    public static String ensureHttpUrlFormat(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }
}
