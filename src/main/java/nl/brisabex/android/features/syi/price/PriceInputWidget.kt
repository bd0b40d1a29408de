package nl.brisabex.android.features.syi.price

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evtetec.android.core.utils.DecimalDigitsInputFilter
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils

/**
 * A simple general purpose widget to input a price in cents.
 *
 * This component accepts inputs which only have a max of two decimals. It will convert this
 * string input into "cents" used internally. The [listener] can be used to get notified for
 * price changes or focus changes.
 */
class PriceInputWidget : FrameLayout {
	interface Listener {
		fun onPriceChange(priceInCents: Int)
		fun onFocusChange(hasFocus: Boolean)
	}

	private val priceValueView: EditText by FindById.id(R.id.priceValue)

	var listener: Listener? = null
	val isEmpty get() = priceValueView.text.toString().length == 0

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
			: super(context, attrs, defStyleAttr) {
		View.inflate(context, R.layout.price_input_widget, this)

		priceValueView.apply {
			// DecimalDigitsInputFilter runs first and caps input at two decimals. PriceFilter then
			// rejects anything that still doesn't parse as a price.
			filters = arrayOf(DecimalDigitsInputFilter(2), PriceFilter())
			addTextChangedListener(PriceChangedListener())
			// Forwards focus changes so the owner can react, for instance to show or dismiss a
			// price suggestion.
			setOnFocusChangeListener { _, hasFocus -> listener?.onFocusChange(hasFocus) }
		}
	}

	/**
	 * This constructor passes defStyleRes to a different super constructor, so it cannot delegate
	 * and repeats the setup of the three-argument constructor.
	 */
	constructor(context: Context, attrs: AttributeSet?,
			@AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int)
			: super(context, attrs, defStyleAttr, defStyleRes) {
		View.inflate(context, R.layout.price_input_widget, this)

		priceValueView.apply {
			filters = arrayOf(DecimalDigitsInputFilter(2), PriceFilter())
			addTextChangedListener(PriceChangedListener())
			setOnFocusChangeListener { _, hasFocus -> listener?.onFocusChange(hasFocus) }
		}
	}

	/**
	 * Local implementation of TextWatcher. Only used to parse the input into a price.
	 */
	private inner class PriceChangedListener : TextWatcher {
		/**
		 * Fires on every change, including text set by setPriceInCents, so the listener also hears
		 * about programmatic updates.
		 */
		override fun afterTextChanged(s: Editable?) {
			val priceInCents = PriceUtils.eurosToCents("$s")
			listener?.onPriceChange(priceInCents)
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			// Ignored
		}

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			// Ignored
		}
	}

	/**
	 * Used whenever the price might have changed outside of the input field, for instance by
	 * loading in an existing price. We only apply the new price if not equal to the current
	 * input price.
	 *
	 * @param priceInCents The new price
	 */
	fun setPriceInCents(priceInCents: Int) {
		// Skips texts that already represent this amount. Rewriting them would reformat what the
		// user typed, move the cursor and fire onPriceChange again.
		if (PriceUtils.eurosToCents("${priceValueView.text}") != priceInCents) {
			val text = PriceUtils.centsToEuros(priceInCents)
			priceValueView.apply {
				setText(text)
				// Keeps the cursor at the end so further typing appends to the loaded price.
				setSelection(text.length)
			}
		}
	}
}
