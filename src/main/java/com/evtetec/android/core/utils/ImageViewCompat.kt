package com.evtetec.android.core.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Sets the image from a drawable resource through AppCompat, so vector drawables load on every
 * Android version. As with setImageResource, 0 clears the image.
 */
fun ImageView.setImageResourceCompat(@DrawableRes resId: Int) {
    setImageDrawable(if (resId == 0) null else AppCompatResources.getDrawable(context, resId))
}
