/*
 * Shows the booster offer as a checkbox labelled with view count and price, plus a description
 * with a tappable more-info link, and reports checks, link taps and full appearances to a
 * Listener. show applies a ViewState and stores the listener. The scroll listener built in init is
 * registered only while attached to a window, and it reads that stored listener to report onShown.
 */
package nl.brisabex.android.features.syi.booster

import android.content.Context
import android.graphics.Rect
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils

class BoosterWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onChecked(isChecked: Boolean)
        fun onMoreInfoClick()
        fun onShown()
    }

    data class ViewState(
        val visibility: Boolean,
        val viewsCount: Int,
        val cents: Int,
        val enabled: Boolean
    )

    private val checkBox: CheckBox by FindById.id(R.id.boosterCheckBox)
    private val descriptionTextView: TextView by FindById.id(R.id.boosterDescriptionTextView)

    private var lastIsShown: Boolean = false
    private var listener: Listener? = null
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    init {
        inflate(context, R.layout.booster_widget, this)
        orientation = VERTICAL
        val spacingS = resources.getDimensionPixelSize(R.dimen.spacingS)
        setPadding(spacingS, spacingS, spacingS, spacingS)

        // Notify the listener each time the widget becomes fully visible on screen
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollBounds = Rect()
            // Fully shown means the visible rectangle covers the whole view: a 300px-tall widget
            // with 100px clipped yields a 200px rectangle and counts as not shown.
            val isFullyShown = getGlobalVisibleRect(scrollBounds) &&
                height == scrollBounds.height() && width == scrollBounds.width()
            // Acting only on changes fires onShown once per entry into full view, and again only
            // after the widget has first left it.
            if (lastIsShown != isFullyShown) {
                lastIsShown = isFullyShown
                if (isFullyShown) {
                    listener?.onShown()
                }
            }
        }
    }

    fun show(viewState: ViewState, listener: Listener?) {
        visibility = if (viewState.visibility) VISIBLE else GONE

        checkBox.text = resources.getString(
            R.string.featureAdvertisementBoosterAction,
            viewState.viewsCount.toString(),
            PriceUtils.centsToEuroString(viewState.cents)
        )
        checkBox.isChecked = viewState.enabled

        // The click handler reads isChecked after the box has toggled, so it reports the new
        // state.
        checkBox.setOnClickListener {
            listener?.onChecked(checkBox.isChecked)
        }

        val moreInfoClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onMoreInfoClick()
            }
        }

        MpTextUtils.processLinkAnnotations(descriptionTextView, moreInfoClickSpan)
        // The handlers above use the listener parameter directly; this field is what the scroll
        // listener reads for onShown.
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        // Unregistering here pairs with the registration in onAttachedToWindow, so no scroll
        // callbacks reach a detached widget.
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }

}
