/*
 * Acts as the content view of a Material snackbar and fades the title text of a child
 * FeedbackNotificationView in and out when the snackbar calls the ContentViewCallback hooks. The
 * child and its title are looked up lazily on first use and cached after that. Each animation
 * first sets a fixed starting alpha, so it runs the same way even if an earlier fade did not
 * finish.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.ContentViewCallback
import com.evtetec.android.core.designsystem.R

class HzSnackBarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    /**
     * Resolved on first access rather than in the constructor, so the lookup runs after the child
     * with id feedbackContainer has been inflated into this layout.
     */
    val feedbackNotification: FeedbackNotificationView by lazy {
        findViewById(R.id.feedbackContainer)
    }

    val title: TextView by lazy {
        feedbackNotification.binding.title
    }

    /**
     * Alpha is reset to 0 before animating so the fade-in always starts fully transparent, e.g.
     * delay 0 and duration 250 fades from 0 to 1 over 250 ms.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        feedbackNotification.binding.title.alpha = 0f
        feedbackNotification.binding.title.animate()
            .alpha(1f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
    }

    /**
     * Same view as in animateContentIn, reached through the cached title property, and reset to 1
     * so the fade-out always starts fully opaque.
     */
    override fun animateContentOut(delay: Int, duration: Int) {
        title.alpha = 1f
        title.animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setStartDelay(delay.toLong())
            .start()
    }
}
