package com.evtetec.android.core.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Sets views that a layout has on one screen size and lacks on another: each call does nothing
 * when the view is missing.
 */
public final class MultiScreenHelper {

    private MultiScreenHelper() {
    }

    public static void changeVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * @return true when the view exists and got the text, false when the layout lacks it.
     */
    public static boolean setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return false;
        }
        view.setText(text);
        return true;
    }

    public static boolean setText(@Nullable TextView view, @StringRes int textRes) {
        if (view == null) {
            return false;
        }
        view.setText(textRes);
        return true;
    }

    public static void setImageFromResource(@Nullable ImageView view, @DrawableRes int drawableRes) {
        if (view != null) {
            view.setImageResource(drawableRes);
        }
    }

    public static void setClickListener(@Nullable View view, @Nullable View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
