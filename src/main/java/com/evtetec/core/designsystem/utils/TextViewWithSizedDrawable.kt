/*
 * Sizes the compound drawables of a text view to a width and/or height read from two XML
 * attributes, keeping each drawable's aspect ratio. Each constructor passes the attributes to
 * init, which reads both dimensions and then calls apply. apply and the two drawable setters run
 * initCompoundDrawables only when at least one dimension is positive. That method takes the
 * current left, top, right and bottom drawables, has scale rewrite their bounds in place, and sets
 * them back so the new bounds are used.
 */
package com.evtetec.core.designsystem.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.designsystem.R
import kotlin.math.roundToInt

@SuppressLint("AppCompatCustomView")
@StabilityInferred(parameters = 0)
class TextViewWithSizedDrawable : AppCompatTextView {
    /**
     * Target width in pixels, or UNDEFINED (-1) when the attribute is absent; any value of zero or
     * below counts as unset.
     */
    private var compoundDrawableWidth = UNDEFINED
    /**
     * Target height, with the same rules as the width.
     */
    private var compoundDrawableHeight = UNDEFINED

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Values come from the XML set first, then the default style attribute; no default style
        // resource is given (0). The typed array is recycled in finally even if a read throws.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TextViewWithSizedDrawable,
            defStyleAttr,
            0,
        ).run {
            try {
                compoundDrawableWidth = getDimensionPixelSize(
                    R.styleable.TextViewWithSizedDrawable_compoundDrawableWidth,
                    UNDEFINED,
                )
                compoundDrawableHeight = getDimensionPixelSize(
                    R.styleable.TextViewWithSizedDrawable_compoundDrawableHeight,
                    UNDEFINED,
                )
            } finally {
                recycle()
            }
        }
        // Runs after both fields are read. Drawables declared in XML are already set by the
        // superclass constructor, so they are scaled before first use.
        apply()
    }

    private fun initCompoundDrawables() {
        // The array is ordered left, top, right, bottom, matching the index constants, and holds
        // null for empty slots.
        val drawables = compoundDrawables
        scale(drawables)
        // setCompoundDrawables keeps each drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so the sizes computed by scale take effect.
        setCompoundDrawables(
            drawables[LEFT_DRAWABLE_INDEX],
            drawables[TOP_DRAWABLE_INDEX],
            drawables[RIGHT_DRAWABLE_INDEX],
            drawables[BOTTOM_DRAWABLE_INDEX],
        )
    }

    /**
     * This is the method that scales the drawable that we want to display
     * @param drawables the compound drawables to be scaled
     */
    private fun scale(drawables: Array<Drawable?>) {
        // Rewrites the bounds of each non-null drawable in place, starting from its intrinsic size
        // with left and top at 0.
        if (compoundDrawableHeight > 0 || compoundDrawableWidth > 0) {
            for (drawable in drawables) {
                if (drawable == null) continue
                val drawableBoundsCurrent = Rect().apply {
                    left = 0
                    top = 0

                    right = drawable.intrinsicWidth
                    bottom = drawable.intrinsicHeight
                }
                val currentHeight = drawableBoundsCurrent.height()
                val currentWidth = drawableBoundsCurrent.width()
                // Despite its name this holds height over width; a 24x12 drawable gives 0.5.
                val currentWidthHeightRatio = currentHeight.toFloat() / currentWidth.toFloat()

                val modifiedHeight: Float
                val modifiedWidth: Float

                // With both set, the drawable fits inside the target box undistorted. For a 24x12
                // drawable and a 16x16 target, ratio 1 exceeds 0.5, so the factor is 16/24 and the
                // result is 16x8. For a 48x16 target, ratio 0.33 is below 0.5, so the factor is
                // 16/12 and the result is 32x16.
                if (compoundDrawableHeight > 0 && compoundDrawableWidth > 0) {
                    val customWidthHeightRatio =
                        compoundDrawableHeight.toFloat() / compoundDrawableWidth.toFloat()
                    val factorToScaleBy =
                        if (customWidthHeightRatio > currentWidthHeightRatio) {
                            compoundDrawableWidth.toFloat() / currentWidth.toFloat()
                        } else {
                            compoundDrawableHeight.toFloat() / currentHeight.toFloat()
                        }

                    modifiedWidth = factorToScaleBy * currentWidth.toFloat()
                    modifiedHeight = factorToScaleBy * currentHeight.toFloat()
                } else if (compoundDrawableHeight > 0) {
                    val factorToScaleBy = compoundDrawableHeight.toFloat() / currentHeight.toFloat()
                    modifiedWidth = factorToScaleBy * currentWidth.toFloat()
                    modifiedHeight = factorToScaleBy * currentHeight.toFloat()
                } else {
                    val factorToScaleBy = compoundDrawableWidth.toFloat() / currentWidth.toFloat()
                    modifiedWidth = factorToScaleBy * currentWidth.toFloat()
                    modifiedHeight = factorToScaleBy * currentHeight.toFloat()
                }

                // Sizes are rounded to whole pixels and anchored at the origin, since left and top
                // stay 0.
                drawableBoundsCurrent.right = drawableBoundsCurrent.left + modifiedWidth.roundToInt()
                drawableBoundsCurrent.bottom = drawableBoundsCurrent.top + modifiedHeight.roundToInt()

                drawable.bounds = drawableBoundsCurrent
            }
        } else {
            for (drawable in drawables) {
                drawable ?: continue
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
        }
    }

    /**
     * This method should be called to refresh the state of the View.
     */
    fun apply() {
        // When neither dimension is positive nothing runs, and drawables keep whatever bounds they
        // already had. Both branches call the same method.
        when {
            this.compoundDrawableWidth > 0 -> initCompoundDrawables()
            this.compoundDrawableHeight > 0 -> initCompoundDrawables()
        }
    }

    /**
     * Puts the resource in the left slot at intrinsic size and clears the other three slots (0
     * means none), then rescales.
     */
    fun setDrawableStartVectorId(@DrawableRes id: Int) {
        setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
        apply()
    }

    /**
     * Puts the resource in the right slot and clears the other three slots, then rescales.
     */
    fun setRightDrawableVectorId(@DrawableRes id: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
        apply()
    }

    companion object {
        private const val UNDEFINED = -1

        /**
         * Indices into the array returned by compoundDrawables.
         */
        private const val LEFT_DRAWABLE_INDEX = 0
        private const val TOP_DRAWABLE_INDEX = 1
        private const val RIGHT_DRAWABLE_INDEX = 2
        private const val BOTTOM_DRAWABLE_INDEX = 3
    }
}
