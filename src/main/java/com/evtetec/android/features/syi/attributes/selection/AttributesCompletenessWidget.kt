/*
 * Shows a progress summary for attributes: a tip line, a counter whose colour is given as a
 * resource, and a bar whose weight and background come from the state. The constructors only
 * forward to FrameLayout; init inflates the widget's own layout into this view, and show copies
 * one ViewState onto the child views found in it.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.setWeight
import com.evtetec.android.features.syi.util.toColorFromResources

class AttributesCompletenessWidget : FrameLayout {

    private val tipView by FindById.id<TextView>(R.id.attributesProgressTip)
    private val counterView by FindById.id<TextView>(R.id.counter)
    private val progressView by FindById.id<View>(R.id.progress)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        inflate(context, R.layout.attributes_completeness_widget, this)
    }

    /**
     * Each call overwrites all five view properties, so every field of the ViewState must be
     * filled. counterTextColor is converted through the context before use, while
     * progressBackground goes straight to setBackgroundResource as a resource id.
     */
    fun show(state: ViewState) {
        with(state) {
            tipView.text = tipText
            counterView.text = counterText
            counterView.setTextColor(counterTextColor.toColorFromResources(context))
            progressView.setWeight(progressPct)
            progressView.setBackgroundResource(progressBackground)
        }
    }

    data class ViewState(
        val tipText: String,
        val counterText: String,
        val counterTextColor: Int,
        val progressPct: Int,
        val progressBackground: Int,
    )
}
