package com.evtetec.core.designsystem.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.evtetec.android.core.designsystem.R

@StabilityInferred(parameters = 0)
class HzSnackBar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback,
) : BaseTransientBottomBar<HzSnackBar>(parent, content, contentViewCallback) {

    companion object {
        /**
         * Climbs from the view to the root. A CoordinatorLayout wins, then the window's content
         * FrameLayout. Otherwise the last FrameLayout seen, which is the outermost, is used.
         * Returns null if there are none.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var parent: View? = view
            var fallback: ViewGroup? = null
            do {
                if (parent is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return parent
                } else if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return parent
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = parent
                    }
                }

                if (parent != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parentView = parent.parent
                    parent = if (parentView is View) parentView else null
                }
            } while (parent != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        @JvmOverloads
        fun make(
            view: View,
            text: CharSequence,
            @BaseTransientBottomBar.Duration duration: Int,
        ): HzSnackBar {
            // Views with no CoordinatorLayout or FrameLayout above them fail here.
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

            val inflater = LayoutInflater.from(parent.context)
            val content = inflater.inflate(
                R.layout.hz_snackbar_content_layout, parent,
                false,
            ) as HzSnackBarContentLayout
            // The inflated layout serves as both the content and the ContentViewCallback for the
            // show and hide animations.
            return HzSnackBar(parent, content, content).setTitle(text).setDuration(duration)
        }
    }

    init {
        // Clears the bar's own background and padding so only the inflated content is drawn.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    fun setDescription(text: CharSequence): HzSnackBar {
        // The content layout is the bar view's first child; the setters below depend on that.
        val content = view.getChildAt(0) as HzSnackBarContentLayout
        content.feedbackNotification.setDescription(text)
        return this
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        val content = view.getChildAt(0) as HzSnackBarContentLayout
        content.feedbackNotification.setOnCloseCallback {
            // The caller's listener runs before the dismiss, receiving the close button view.
            // Callbacks then see the dismissal as an action event.
            listener.onClick(content.feedbackNotification.binding.close)
            dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
        }
    }

    fun setTitle(text: CharSequence): HzSnackBar {
        val content = view.getChildAt(0) as HzSnackBarContentLayout
        content.feedbackNotification.setTitle(text)
        return this
    }

    fun setType(type: FeedbackNotificationView.Type): HzSnackBar {
        val content = view.getChildAt(0) as HzSnackBarContentLayout
        content.feedbackNotification.setType(type)
        return this
    }
}
