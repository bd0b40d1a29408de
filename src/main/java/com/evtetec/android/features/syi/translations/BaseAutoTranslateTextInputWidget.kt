/*
 * Attaches and detaches a lazily created image view under inputLayout for auto-translated fields.
 * Subclasses call showGoogleLogo with the wanted state, and a flag makes repeated calls with an
 * unchanged state do nothing.
 */
package com.evtetec.android.features.syi.translations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextInputWidget
import nl.brisabex.android.utils.MpCrashAnalytics

abstract class BaseAutoTranslateTextInputWidget<T> : BaseTextInputWidget<T> {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    private var isLogoShown = false

    /**
     * One instance is created on first use and reused, so removeView detaches the same view that
     * addView attached.
     */
    private val logo: View by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.translated_by_google)
        }
    }

    private fun addTranslationLogo(layout: LinearLayout) {
        val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.LEFT
        // getDimension returns pixels as a float, which is truncated to Int for the margin.
        params.topMargin = layout.context.resources
            .getDimension(R.dimen.spacingXxs).toInt()

        try {
            // Adding a view that already has a parent throws IllegalStateException, which is
            // logged rather than crashing the form.
            layout.addView(logo, params)
        } catch (e: IllegalStateException) {
            MpCrashAnalytics.logException(e)
        }
    }

    private fun removeTranslationLogo(layout: LinearLayout) {
        layout.removeView(logo)
    }

    protected fun showGoogleLogo(shouldShowState: Boolean) {
        if (shouldShowState && !isLogoShown) {
            addTranslationLogo(inputLayout)
            isLogoShown = true
        }

        if (!shouldShowState && isLogoShown) {
            removeTranslationLogo(inputLayout)
            isLogoShown = false
        }
    }
}
