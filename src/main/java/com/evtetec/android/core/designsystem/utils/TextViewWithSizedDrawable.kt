package com.evtetec.android.core.designsystem.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.android.core.designsystem.DesignSystemAttributes
import kotlin.math.roundToInt

/**
 * A TextViewWithSizedDrawable class that extends AppCompatTextView.
 * Custom TextView that allows setting custom sized drawables for compound drawables.
 *
 * This view allows you to set custom widths and heights for the compound drawables
 * (left, top, right, bottom) of the TextView. The drawables will be scaled accordingly.
 *
 * Usage:
 * 1. Add this view to your layout XML.
 * 2. Set the `compoundDrawableWidth` and `compoundDrawableHeight` attributes to specify
 *    the desired dimensions of the drawables.
 * 3. Use the `apply()` method to manually trigger the application of the drawables if needed.
 *
 * Example:
 * ```xml
 * <TextViewWithSizedDrawable
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     app:compoundDrawableWidth="24dp"
 *     app:compoundDrawableHeight="24dp"
 *     android:drawableLeft="@drawable/my_drawable_left"/>
 * ```
 *
 * @see TextView
 */
@SuppressLint("AppCompatCustomView")
class TextViewWithSizedDrawable : AppCompatTextView {
    /**
     * This is a pixel size. It stays UNDEFINED when the XML attribute is absent, and any value of
     * 0 or less counts as unset.
     */
    private var compoundDrawableWidth = 0

    private var compoundDrawableHeight = 0

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor calls this after super, so drawables set through XML attributes already
     * exist when apply runs.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            DesignSystemAttributes.InputStyleables.TextViewWithSizedDrawable,
            defStyleAttr,
            0,
        )

        try {
            compoundDrawableWidth =
                typedArray.getDimensionPixelSize(
                    DesignSystemAttributes.InputStyleables.TextViewWithSizedDrawable_compoundDrawableWidth,
                    UNDEFINED,
                )
            compoundDrawableHeight =
                typedArray.getDimensionPixelSize(
                    DesignSystemAttributes.InputStyleables.TextViewWithSizedDrawable_compoundDrawableHeight,
                    UNDEFINED,
                )
        } finally {
            // The finally block recycles the TypedArray even if reading a dimension throws.
            typedArray.recycle()
        }

        apply()
    }

    private fun initCompoundDrawables() {
        // The array is in left, top, right, bottom order, which matches the index constants below.
        val drawables: Array<Drawable?> = getCompoundDrawables()
        scale(drawables)
        // Bounds are changed in place, and setting the drawables again makes the view use the new
        // bounds.
        setCompoundDrawables(
            drawables[LEFT_DRAWABLE_INDEX],
            drawables[TOP_DRAWABLE_INDEX],
            drawables[RIGHT_DRAWABLE_INDEX],
            drawables[BOTTOM_DRAWABLE_INDEX],
        )
    }

    private fun scale(drawables: Array<Drawable?>) {
        // When neither size is set, the drawables keep their intrinsic size.
        if (compoundDrawableHeight <= 0 && compoundDrawableWidth <= 0) {
            for (drawable in drawables) {
                drawable?.setBounds(
                    Rect(
                        0,
                        0,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                    ),
                )
            }
            return
        }
        for (drawable in drawables) {
            if (drawable != null) {
                val rect = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // Scale the image proportionally.
                val width = rect.width().toFloat()
                val height = rect.height().toFloat()
                // The height-to-width ratio is compared with the target box's ratio to find which
                // side limits the scale.
                val whRatio = height / width
                val scale: Float =
                    if (compoundDrawableHeight > 0 && compoundDrawableWidth > 0) {
                        // Keep the drawable within our specified bounds both in width and height.
                        val bwRatio =
                            compoundDrawableHeight.toFloat() / compoundDrawableWidth.toFloat()
                        // Take a 24x24 box (bwRatio 1) and a 48x32 drawable (whRatio about 0.67).
                        // Width limits it, so scale = 24/48 = 0.5, giving 24x16.
                        if (bwRatio > whRatio) {
                            // Drawable width is the constraining factor
                            compoundDrawableWidth / width
                        } else {
                            // Drawable height is the constraining factor
                            compoundDrawableHeight / height
                        }
                    } else if (compoundDrawableHeight > 0) {
                        // Only a height constraint is set.
                        compoundDrawableHeight / height
                    } else {
                        // Only a width constraint is set.
                        compoundDrawableWidth / width
                    }
                val scaledWidth: Float = width * scale
                val scaledHeight: Float = height * scale
                // roundToInt rounds halves up, so a scaled size of 16.5 becomes 17.
                rect.right = rect.left + scaledWidth.roundToInt()
                rect.bottom = rect.top + scaledHeight.roundToInt()
                drawable.bounds = rect
            }
        }
    }

    fun apply() {
        // If no size is configured, the compound drawables are not touched, so they keep whatever
        // bounds they were set with.
        if (compoundDrawableWidth <= 0 && compoundDrawableHeight <= 0) {
            return
        }
        initCompoundDrawables()
    }

    /**
     * Sets the drawable to the start of the TextView using a vector drawable ID and applies it immediately.
     *
     * This method sets the drawable to the start of the TextView and triggers the [apply] method
     * so the drawable gets the configured size.
     *
     * @param id The resource ID of the vector drawable to set as the start drawable.
     */
    fun setDrawableStartVectorId(@DrawableRes id: Int) {
        // The id goes to the left position. Passing 0 for the other three removes any drawable
        // already there.
        setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
        apply()
    }

    /**
     * Sets the right drawable of the TextView using a vector drawable ID.
     *
     * @param id The resource ID of the vector drawable to set.
     */
    fun setRightDrawableVectorId(@DrawableRes id: Int) {
        // Passing 0 for left, top and bottom removes any drawable already in those positions.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
        apply()
    }

    companion object {
        /**
         * This is negative so that a missing attribute falls under the "0 or less means unset"
         * checks.
         */
        private const val UNDEFINED = -1

        /** The index of the left drawable in the array returned by [getCompoundDrawables].  */
        private const val LEFT_DRAWABLE_INDEX = 0

        /** The index of the top drawable in the array returned by [getCompoundDrawables].  */
        private const val TOP_DRAWABLE_INDEX = 1

        /** The index of the right drawable in the array returned by [getCompoundDrawables].  */
        private const val RIGHT_DRAWABLE_INDEX = 2

        /** The index of the bottom drawable in the array returned by [getCompoundDrawables].  */
        private const val BOTTOM_DRAWABLE_INDEX = 3
    }
}
