/*
 * Shows a price area with up to three texts: price, no-price text and legal text. show hides the
 * whole widget when all three are null or empty, fills each text view, and shows the clickable
 * legal block only when legal text is present. Clicks go to whichever listener is set at that
 * moment.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred

import nl.brisabex.android.utils.FindById

import nl.brisabex.android.R
import nl.brisabex.android.uielements.textOrGone
import nl.brisabex.android.utils.toVisibility

@StabilityInferred(parameters = 0)
class ImPriceWidget : FrameLayout {

    interface Listener {
        fun onLegalBlockClick()
    }

    /**
     * Read on each click, so it may be set before or after show.
     */
    var listener: Listener? = null

    @StabilityInferred(parameters = 0)
    data class ViewState(
        val price: String?,
        val noPriceText: String?,
        val legalText: String?,
    )

    private val priceView: TextView by FindById.id(R.id.price)
    private val noPriceView: TextView by FindById.id(R.id.noPrice)
    private val legalView: TextView by FindById.id(R.id.legal)
    private val legalBlock: View by FindById.id(R.id.legalBlock)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        inflate(context, R.layout.saleability_price_widget, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.saleability_price_widget, this)
    }

    /**
     * A null state gives false, since each safe call yields null and counts as empty. Example:
     * price null, noPriceText empty and legalText "Info" gives true.
     */
    private fun isVisible(viewState: ViewState?): Boolean = with(viewState) {
        this?.price.isNullOrEmpty().not() || this?.noPriceText.isNullOrEmpty().not() || this?.legalText.isNullOrEmpty().not()
    }

    fun show(viewState: ViewState?) {
        visibility = isVisible(viewState).toVisibility()
        priceView.textOrGone(viewState?.price)
        noPriceView.textOrGone(viewState?.noPriceText)
        legalView.textOrGone(viewState?.legalText)
        // Set again on every show, and it stays attached while the block is hidden.
        legalBlock.setOnClickListener {
            listener?.onLegalBlockClick()
        }
        // Null legal text is turned into an empty string, so the block hides.
        legalBlock.visibility = (viewState?.legalText ?: "").isNotEmpty().toVisibility()
    }

}
