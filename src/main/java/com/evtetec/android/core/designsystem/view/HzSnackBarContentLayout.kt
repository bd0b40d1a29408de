/*
 * Snackbar content view that implements ContentViewCallback, so the bar fades the feedback
 * notification's title in on show and out on dismiss. Its child lookups are lazy, so they run on
 * first use after the layout is inflated, and title reuses feedbackNotification.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.designsystem.DesignSystemAttributes

import com.google.android.material.snackbar.ContentViewCallback as ContentAnimator

class HzSnackBarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
        context,
        attrs,
        defStyleAttr,
    ),
    ContentAnimator {
    val feedbackNotification: FeedbackNotificationView by lazy<FeedbackNotificationView> {
        findViewById<FeedbackNotificationView>(
            DesignSystemAttributes.id.feedbackContainer,
        )
    }

    val title: TextView by lazy {
        feedbackNotification.binding.title
    }

    /**
     * Sets the title to fully transparent, then fades it to opaque using the delay and duration
     * the bar passes in.
     */
    override fun animateContentIn(
        delay: Int,
        duration: Int,
    ) {
        feedbackNotification.binding.title.alpha = 0f
        feedbackNotification.binding.title
            .animate()
            .alpha(1f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
    }

    /**
     * Reverse of the fade-in, taking the title from opaque to transparent.
     */
    override fun animateContentOut(
        delay: Int,
        duration: Int,
    ) {
        title.alpha = 1f
        title
            .animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
    }
}
