/*
 * Reuses the `HzEditText` layout for licence-plate entry: it swaps in a plate background and
 * reconfigures the inner edit text to wrap its content, accept text only in upper case without
 * suggestions, and keep to one line.
 */
package com.evtetec.android.core.designsystem.view.input

import com.evtetec.core.designsystem.view.input.HzEditText
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evtetec.android.core.designsystem.R
import kotlin.math.roundToInt
import unnamed.R as TokensR

public class HzLicensePlateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HzEditText(context, attrs, defStyleAttr) {

    init {
        binding.inputLayout.background =
            ContextCompat.getDrawable(context, R.drawable.hz_input_background_licenseplate)
        with(binding.editText) {
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                InputType.TYPE_TEXT_VARIATION_FILTER
            // 180dp converted to pixels, e.g. at density 2.0 this gives 360 px.
            minWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                180f,
                resources.displayMetrics,
            ).roundToInt()
            setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(TokensR.dimen.spacingXs),
                    resources.displayMetrics,
                ).roundToInt(),
                0,
                0,
                0,
            )

            setTextAppearance(TokensR.style.typographyBodyLargeStrong)
            // Called after `setTextAppearance`, because a text appearance can set its own all-caps
            // value; this order makes caps always apply.
            setAllCaps(true)
            maxLines = 1
        }
    }
}
