/*
 * Frame layout that measures itself from the height spec alone, so both sides come from the
 * parent's height constraint.
 */
package com.evtetec.android.features.syi.pictures

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class SquareFrameLayout : FrameLayout {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is passed as both width and height, so the layout ends up square, sized
        // by height, and the given width spec is ignored.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
}
