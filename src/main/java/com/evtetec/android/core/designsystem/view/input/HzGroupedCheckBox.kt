/*
 * A grouped checkbox row whose checkable widget is the binding's `checkbox`, with its inline icon
 * exposed for callers to set.
 */
package com.evtetec.android.core.designsystem.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView

public class HzGroupedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CheckableInputView(context, attrs, defStyleAttr), Checkable {

    override val checkableView: CheckBox
        get() = binding.checkbox

    public val iconView: ImageView
        get() = binding.inlineIcon
}
