/*
 * A price entry field that reports every edit as a value in cents and can also be set from cents.
 * Typed text passes two input filters, then the text watcher converts the result with
 * PriceUtils.eurosToCents and calls the listener. Focus changes are forwarded the same way. Events
 * that arrive while no listener is set are dropped.
 */
package com.evtetec.android.features.syi.price

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.utils.FindById
import com.evtetec.android.core.utils.DecimalDigitsInputFilter
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.feature.syi.R

class PriceInputWidget : FrameLayout {
    private val priceValueView: EditText by FindById.id(R.id.priceValue)

    var listener: Listener? = null

    constructor(context: Context) : this(context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        View.inflate(context, R.layout.price_input_widget, this)

        // Android applies filters in array order, and each one sees the previous one's output, so
        // the decimal-digit limit runs before PriceFilter's cents check.
        priceValueView.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2), PriceFilter())
        priceValueView.addTextChangedListener(PriceChangedListener())

        priceValueView.setOnFocusChangeListener { _, hasFocus ->
            listener?.onFocusChange(hasFocus)
        }
    }

    val isEmpty: Boolean
        get() = priceValueView.text.toString().isEmpty()

    fun setPriceInCents(priceInCents: Int) {
        // setText is skipped when the field already parses to this amount. This keeps the cursor
        // in place and stops afterTextChanged from reporting the same price back to a listener
        // that may itself be calling this method.
        if (PriceUtils.eurosToCents(priceValueView.text.toString()) != priceInCents) {
            val euros = PriceUtils.centsToEuros(priceInCents.toLong())
            priceValueView.setText(euros)
            priceValueView.setSelection(euros.length)
        }
    }

    private inner class PriceChangedListener : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        override fun afterTextChanged(s: Editable?) {
            listener?.onPriceChange(PriceUtils.eurosToCents(s.toString()))
        }
    }

    interface Listener {
        fun onPriceChange(priceInCents: Int)
        fun onFocusChange(hasFocus: Boolean)
    }

}
