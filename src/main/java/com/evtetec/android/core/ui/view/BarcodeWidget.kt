package com.evtetec.android.core.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A barcode as shown: its picture at the size it is drawn and the code under it. */
data class BarcodeViewState(
    val bitmap: Bitmap?,
    val code: String,
    val width: Int,
    val height: Int,
)

/** Shows a barcode (the picture and, under it, its code as text); a click on it calls back. */
class BarcodeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val code = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }

    init {
        orientation = VERTICAL
        addView(image)
        addView(code)
    }

    fun show(viewState: BarcodeViewState, onClick: () -> Unit) {
        image.layoutParams = LayoutParams(viewState.width, viewState.height).apply { gravity = Gravity.CENTER_HORIZONTAL }
        image.setImageBitmap(viewState.bitmap)
        code.text = viewState.code
        setOnClickListener { onClick() }
    }
}
