/*
 * A grouped radio-button row whose checkable widget is the binding's `radioButton`, supplied to
 * the shared `CheckableInputView` base.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RadioButton

public class HzGroupedRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CheckableInputView(context, attrs, defStyleAttr), Checkable {

    override val checkableView: RadioButton
        get() = binding.radioButton
}
