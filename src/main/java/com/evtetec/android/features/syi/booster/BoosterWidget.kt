/*
 * A vertical layout showing a booster checkbox labelled with a view count and a price, plus a
 * description with a tappable link. show() applies a ViewState and stores the Listener. While the
 * widget is attached, a scroll listener checks whether it is fully visible and calls onShown when
 * it becomes so.
 */
package com.evtetec.android.features.syi.booster

import android.content.Context
import android.graphics.Rect
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import nl.brisabex.android.utils.FindById
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.core.designsystem.utils.MpTextUtils

/**
 * Booster widget.
 */
public class BoosterWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val checkBox: CheckBox by FindById.id(R.id.boosterCheckBox)
    private val descriptionTextView: TextView by FindById.id(R.id.boosterDescriptionTextView)

    private var listener: Listener? = null
    /**
     * Remembers the last full-visibility result, so onShown fires only on the change from hidden
     * to shown and not on every scroll.
     */
    private var lastIsShown = false
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    init {
        inflate(context, R.layout.booster_widget, this)
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.spacingS)
        setPadding(padding, padding, padding, padding)

        // Created once so that the same instance can be removed on detach.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            // Counts as shown only when the whole widget is visible: the visible rect must match width and height
            val rect = Rect()
            val isShown = getGlobalVisibleRect(rect) && height == rect.height() && width == rect.width()
            // For example, partly visible and then fully visible fires onShown once. Further
            // scrolling while still fully visible does nothing, and scrolling out resets the flag
            // so the next full view fires again.
            if (lastIsShown != isShown) {
                lastIsShown = isShown
                if (isShown) {
                    listener?.onShown()
                }
            }
        }
    }

    public data class ViewState(
        public val visibility: Boolean,
        public val viewsCount: Int,
        public val cents: Int,
        public val enabled: Boolean
    )

    public fun show(viewState: ViewState, listener: Listener?) {
        visibility = if (viewState.visibility) View.VISIBLE else View.GONE

        val viewsCount = viewState.viewsCount.toString()
        val price = PriceUtils.centsToEuroString(viewState.cents.toLong())
        checkBox.text = resources.getString(R.string.featureAdvertisementBoosterAction, viewsCount, price)

        checkBox.isChecked = viewState.enabled
        /**
         * Runs after the click has toggled the box, so isChecked is the new state. It uses the
         * listener passed to this call.
         */
        checkBox.setOnClickListener {
            listener?.onChecked(checkBox.isChecked)
        }

        val moreInfoSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onMoreInfoClick()
            }
        }
        /**
         * Turns the link annotations in the description text into clickable spans that call
         * onMoreInfoClick.
         */
        MpTextUtils.processLinkAnnotations(descriptionTextView, moreInfoSpan)

        /**
         * Kept for the scroll listener, which has no listener to notify until show() has been
         * called.
         */
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }

    public interface Listener {
        public fun onChecked(isChecked: Boolean)
        public fun onMoreInfoClick()
        public fun onShown()
    }
}
