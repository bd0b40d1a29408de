/*
 * Shows a section heading: show() applies the ViewState's visible flag to the whole widget's
 * visibility and puts its title into the inflated label.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.SectionTitleWidgetBinding
import com.evtetec.core.designsystem.utils.toVisibility

class SectionTitleWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    data class ViewState(
        val visible: Boolean,
        val title: String,
    )

    /**
     * Inflated with attach set to true, so the layout becomes this FrameLayout's child during
     * construction.
     */
    private val binding = SectionTitleWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    fun show(
        viewState: ViewState,
    ) {
        visibility = viewState.visible.toVisibility()
        binding.sectionLabel.text = viewState.title
    }
}
