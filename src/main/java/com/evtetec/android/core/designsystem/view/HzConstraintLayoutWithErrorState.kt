/*
 * A ConstraintLayout that adds a custom error state to its drawable state while hasError is true,
 * so state-list backgrounds and colours on it can change for errors.
 */
package com.evtetec.android.core.designsystem.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.android.core.designsystem.DesignSystemAttributes.StateAttributes

class HzConstraintLayoutWithErrorState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The setter refreshes the drawable state, so a change shows at once.
     */
    var hasError: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    private val errorState = intArrayOf(StateAttributes.state_error)

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // One extra slot is reserved because the error state merged below is written into it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) {
            mergeDrawableStates(drawableState, errorState)
        }
        return drawableState
    }
}
