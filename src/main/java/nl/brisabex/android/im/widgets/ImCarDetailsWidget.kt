/*
 * Renders a car summary card from a ViewState. show() either collapses the widget when there is no
 * title, text or price, or fills the inflated layout's logo, texts and price area and makes it
 * visible. The price area switches between the price view and a no-price title, each with matching
 * legal subtext, and taps on the legal block are forwarded to listener.
 */
package nl.brisabex.android.im.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.saleability_cardetails_widget.view.*

import nl.brisabex.android.R

class ImCarDetailsWidget : FrameLayout {
    interface Listener {
        fun onLegalBlockClick()
    }

    data class ViewState(var logoUrl: String?, var title: String?, var text: String?, var price: String?)

    var listener: Listener? = null

    /**
     * Inflates into this view on every constructor path, so the synthetic view references used in
     * setViews exist once construction finishes.
     */
    init {
        View.inflate(context, R.layout.saleability_cardetails_widget, this)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private fun hasNothingToShow(viewState: ViewState?): Boolean {
        return viewState == null || (viewState.title.isNullOrEmpty() && viewState.text.isNullOrEmpty() && viewState.price.isNullOrEmpty())
    }

    fun show(viewState: ViewState?) {
        if (hasNothingToShow(viewState)) {
            hide()
        } else {
            setViews(viewState!!)
        }
    }

    private fun setViews(viewState: ViewState) {
        // Only a null URL falls back to the bundled drawable; any other string, even an empty one,
        // is handed to Picasso.
        if (viewState.logoUrl == null) {
            this.logo.setImageResource(R.drawable.cars_menu)
        } else {
            Picasso.with(this.context).load(viewState.logoUrl).into(this.logo)
        }

        this.title.text = viewState.title
        this.message.text = viewState.text
        this.price.text = viewState.price

        // The choice rests on null, not emptiness: an empty price string still takes the price
        // branch and shows a blank price view.
        if (viewState.price == null) {
            this.legalSubText.setText(R.string.saleabilityCarNoPriceSubtext)
            this.noPrice.setText(R.string.saleabilityCarNoPriceTitle)
            this.price.visibility = View.GONE
            this.noPrice.visibility = View.VISIBLE
        } else {
            this.price.visibility = View.VISIBLE
            this.noPrice.visibility = View.GONE
            this.price.text = viewState.price
            this.legalSubText.setText(R.string.saleabilityCarPriceSubtext)
        }

        // listener is read when the tap happens, so it can be assigned or replaced after show()
        // has run.
        this.legalBlock.setOnClickListener {
            listener?.onLegalBlockClick()
        }

        // Needed because an earlier show() with nothing to display may have left the widget GONE.
        visibility = View.VISIBLE
    }

    private fun hide() {
        visibility = View.GONE
    }
}
