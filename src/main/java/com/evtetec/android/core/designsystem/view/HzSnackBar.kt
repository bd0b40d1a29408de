package com.evtetec.android.core.designsystem.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.BaseTransientBottomBar

import com.evtetec.android.core.designsystem.DesignSystemAttributes

import androidx.core.content.ContextCompat as ColorResources
import com.google.android.material.snackbar.ContentViewCallback as ContentAnimator

/**
 * The setters cast the view's first child to HzSnackBarContentLayout, the layout that make
 * inflates.
 */
class HzSnackBar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentAnimator,
) : BaseTransientBottomBar<HzSnackBar>(parent, content, contentViewCallback) {
    /**
     * Only the content layout's own styling should show, so the bar's default background and
     * padding are cleared.
     */
    init {
        // Use transparent color for background
        view.setBackgroundColor(ColorResources.getColor(view.context, android.R.color.transparent))
        // Remove existing paddings
        view.setPadding(0, 0, 0, 0)
    }

    fun setDescription(text: CharSequence): HzSnackBar {
        val feedbackView: FeedbackNotificationView =
            (view.getChildAt(0) as HzSnackBarContentLayout).feedbackNotification
        feedbackView.setDescription(text)
        return this
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        val contentLayout = view.getChildAt(0) as HzSnackBarContentLayout
        contentLayout.feedbackNotification.setOnCloseCallback {
            listener.onClick(contentLayout.feedbackNotification.binding.close)
            // Forwards the tap with the close view first, then dismisses with DISMISS_EVENT_ACTION
            // so callbacks see an action dismissal.
            dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
        }
    }

    fun setTitle(text: CharSequence): HzSnackBar {
        val feedbackView: FeedbackNotificationView =
            (view.getChildAt(0) as HzSnackBarContentLayout).feedbackNotification
        feedbackView.setTitle(text)
        return this
    }

    fun setType(type: FeedbackNotificationView.Type): HzSnackBar {
        val feedbackView: FeedbackNotificationView =
            (view.getChildAt(0) as HzSnackBarContentLayout).feedbackNotification
        feedbackView.setType(type)
        return this
    }

    companion object {
        @JvmOverloads
        fun make(
            view: View,
            text: CharSequence,
            duration: Int,
        ): HzSnackBar {
            // Find a suitable parent for snackbar
            val parent = findSuitableParent(view)
            // Ensure we found a suitable view to anchor the snackbar
            requireNotNull(parent) {
                "No suitable parent found from the given view. Please provide a valid view."
            }
            // Inflate the custom layout
            val contentView =
                LayoutInflater
                    .from(parent.context)
                    .inflate(DesignSystemAttributes.layout.hz_snackbar_content_layout, parent, false) as HzSnackBarContentLayout
            // The content view is also the ContentAnimator, so its title fades drive the show and
            // hide. The text goes to the title, not the description.
            return HzSnackBar(parent, contentView, contentView)
                .setTitle(text)
                .setDuration(duration)
        }

        /**
         * Finds a suitable parent to attach the Snackbar to.
         *
         * If a [CoordinatorLayout] is found, it will be used. If not [FrameLayout]
         * will be used as a fallback.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            // If the view is null, just return null
            var view = view
            // Holds the most recently passed FrameLayout, which ends up the highest one below the
            // root.
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    // We've found a CoordinatorLayout
                    return view
                } else if (view is FrameLayout) {
                    // Stops at the activity content view even if a CoordinatorLayout sits above
                    // it.
                    if (view.id == android.R.id.content) {
                        // If we've hit the decor content view, then we haven't found a
                        // CoordinatorLayout. So we'll use the decor as a fallback.
                        return view
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = view
                    }
                }
                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a
                    // parent
                    val parent = view.parent
                    // A non-View parent, such as the view root, ends the walk. With no
                    // CoordinatorLayout or FrameLayout on the path the result is null, and make
                    // then throws IllegalArgumentException.
                    view =
                        if (parent is View)
                            parent
                        else
                            null
                }
            } while (view != null)

            // If we reach here then we didn't find a CoordinatorLayout or a content view so
            // we'll use the fallback
            return fallback
        }
    }
}
