/*
 * Shows a tooltip row made of an icon and a WhatsAppFraudToolTipWidget text, built from a
 * ViewState such as PhoneNumberToolTipUiMapper produces; each show call sets visibility, icon and
 * text together.
 */
package com.evtetec.android.features.syi.userinfo.selection

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evtetec.android.feature.syi.R

import nl.brisabex.android.databinding.PhoneNumberSettingTooltipWidgetBinding
import nl.brisabex.android.features.whatsappfraud.widgets.WhatsAppFraudToolTipWidget

class PhoneNumberSettingToolTipWidget @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views to this LinearLayout at
     * construction.
     */
    private val binding: PhoneNumberSettingTooltipWidgetBinding = PhoneNumberSettingTooltipWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun show(viewState: ViewState, vararg clickListeners: ClickableSpan) {
        // GONE rather than INVISIBLE, so a hidden tooltip takes no space.
        visibility = if (viewState.isVisible) VISIBLE else GONE
        binding.toolTipIcon.setImageResource(viewState.icon)
        // The spans pass through unchanged to the text widget.
        binding.toolTipText.show(viewState.toolTipState, *clickListeners)
    }

    data class ViewState(
        val isVisible: Boolean,
        val toolTipState: WhatsAppFraudToolTipWidget.ViewState,
        val icon: Int = R.drawable.lightbulb,
    )
}
