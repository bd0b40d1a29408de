package com.evtetec.android.core.designsystem.utils

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.evtetec.android.core.designsystem.style.HzFeedbackBadgeType

/**
 * Tints the badge's background and text with the colours of [badgeType]. The view must already have
 * a background drawable for the tint to show.
 */
fun TextView.applyHzBadgeStyle(badgeType: HzFeedbackBadgeType) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, badgeType.backgroundColor))
    setTextColor(ContextCompat.getColor(context, badgeType.color))
}

object TintHelper {

    /**
     * Tints the image with the given colour resource.
     */
    @JvmStatic
    fun setTint(imageView: ImageView, @ColorRes color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.context, color)))
    }
}
