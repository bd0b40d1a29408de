package com.evtetec.core.designsystem.utils

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList

/**
 * Tints the image with the given colour resource.
 */
fun ImageView.setTint(@ColorRes color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

/**
 * Shows the drawable, or hides the view when [drawableRes] is null or 0.
 */
fun ImageView.setImageOrGone(@DrawableRes drawableRes: Int?) {
    if (drawableRes == null || drawableRes == 0) {
        visibility = android.view.View.GONE
    } else {
        setImageResource(drawableRes)
        visibility = android.view.View.VISIBLE
    }
}
