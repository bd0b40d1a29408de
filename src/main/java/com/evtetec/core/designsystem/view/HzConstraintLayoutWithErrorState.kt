/*
 * Adds a custom error drawable state to a ConstraintLayout, so state-aware backgrounds can react
 * to hasError. Setting hasError refreshes the drawable state, which calls onCreateDrawableState.
 * That method merges the error state into the reserved extra slot only while hasError is true.
 */
package com.evtetec.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.designsystem.R

@StabilityInferred(parameters = 0)
class HzConstraintLayoutWithErrorState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var hasError: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    private val errorState = intArrayOf(R.attr.state_error)

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // Reserve one extra slot for the error state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) {
            // mergeDrawableStates writes into the slot reserved above; without that slot, the
            // array would be too short.
            View.mergeDrawableStates(drawableState, errorState)
        }
        return drawableState
    }
}
