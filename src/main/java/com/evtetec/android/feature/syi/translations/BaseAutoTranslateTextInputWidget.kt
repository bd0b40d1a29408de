/*
 * Adds one lazily created "translated by" TextView to the inherited SyiFieldWidget and attaches it
 * to or detaches it from inputLayout when asked. Subclasses call showTranslatedByText from their
 * show method. The isTranslatedByTextShown flag makes repeated calls with the same value do
 * nothing, so the view is added at most once until it is removed again.
 */
package com.evtetec.android.feature.syi.translations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.feature.syi.SyiFieldWidget
import unnamed.ColorIds
import unnamed.ResourceIds

abstract class BaseAutoTranslateTextInputWidget<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SyiFieldWidget<T>(context, attrs, defStyleAttr) {

    /**
     * lazy keeps one TextView instance, which is reused across every add and remove cycle instead
     * of being rebuilt.
     */
    private val translatedByTextView by lazy {
        TextView(context).apply {
            setText(context.getText(ResourceIds.StringIds.syiMultilingualTranslatedByAWS))
        }
    }

    protected fun showTranslatedByText(visible: Boolean) {
        if (visible && !isTranslatedByTextShown) {
            addTranslatedByTextView(inputLayout)
            isTranslatedByTextShown = true
        }
        if (!visible && isTranslatedByTextShown) {
            removeTranslatedByTextView(inputLayout)
            isTranslatedByTextShown = false
        }
    }
    private var isTranslatedByTextShown = false

    private fun addTranslatedByTextView(layout: LinearLayout) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.LEFT
            topMargin = layout.context.resources.getDimension(ColorIds.Dimens.spacingXxs).toInt()
        }
        // addView throws IllegalStateException if the view already has a parent. That exception is
        // logged rather than crashing, and showTranslatedByText still sets the flag to true
        // afterwards.
        try {
            layout.addView(translatedByTextView, params)
        } catch (illegalStateException: IllegalStateException) {
            MpCrashAnalytics.logException(illegalStateException)
        }
    }

    private fun removeTranslatedByTextView(layout: LinearLayout) {
        layout.removeView(translatedByTextView)
    }
}
