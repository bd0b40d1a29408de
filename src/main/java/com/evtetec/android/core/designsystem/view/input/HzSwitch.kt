/*
 * A switch input whose checkable widget is the binding's `switchCompat`, supplied to the shared
 * `CheckableInputView` base.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.SwitchCompat

public class HzSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CheckableInputView(context, attrs, defStyleAttr), Checkable {

    override val checkableView: SwitchCompat
        get() = binding.switchCompat
}
