/*
 * Wraps an inflated toggle layout in a ConstraintLayout and drives it from a ViewState. Callers
 * register a check listener on the inner toggle, then push each state through show, which sets
 * visibility and the checked value together.
 */
package com.evtetec.android.feature.p2ppayments.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.qm0
import unnamed.setCheckedIfNeeded

class BankVerificationToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent when the object is built, so the toggle exists before
     * any listener or state is applied.
     */
    private val binding = qm0.inflate(LayoutInflater.from(context), this)

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Passing null removes any listener from the inner toggle.
        binding.toggle.setOnCheckedChangeListener(listener)
    }

    fun show(viewState: ViewState) {
        // GONE, not INVISIBLE, so a hidden toggle takes no layout space; the checked value is
        // still applied while hidden.
        visibility = if (viewState.visible) VISIBLE else GONE
        binding.toggle.setCheckedIfNeeded(viewState.checked)
    }

    data class ViewState(
        val visible: Boolean,
        val checked: Boolean,
    )
}
