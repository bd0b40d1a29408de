/*
 * Specialises the inherited checkable view by supplying the binding's checkbox as the view to
 * check.
 */
package com.evtetec.core.designsystem.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.Checkable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class HzGroupedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HzCheckableView(context, attrs, defStyleAttr), Checkable {

    /**
     * Returns the inflated checkbox from the inherited binding as the checkable view.
     */
    override fun getCheckableView(): CheckBox {
        return binding.checkbox
    }
}
