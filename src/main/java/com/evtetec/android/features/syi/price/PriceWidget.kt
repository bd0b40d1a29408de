/*
 * Renders a price entry form from a ViewState. show() applies visibility, the price, the chosen
 * price type label, the error text, the disabled cover and the suggestion popup, then installs new
 * listeners. User actions go out through the Listener: edits to onPriceSet, focus gain to
 * requestPriceSuggestion, and dialog picks to onPriceTypeSelected. The only state kept between
 * calls is the suggestion popup, which show() and dismissPriceSuggestion() create and clear. init
 * inflates the layout that holds the views read by id.
 */
package com.evtetec.android.features.syi.price

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.util.bgColor
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toViewAlpha
import com.evtetec.android.features.syi.util.toVisibility

class PriceWidget : ConstraintLayout {

    /**
     * Holds the open suggestion popup, or null, so repeated show() calls reuse it instead of
     * opening another.
     */
    private var priceSuggestionPopup: PopupWindow? = null

    private val contentView by id<LinearLayout>(R.id.content)
    private val disabledCoverView by id<View>(R.id.disabledCover)
    private val priceTypeView by id<TextView>(R.id.priceTypes)
    private val priceTypeBlock by id<View>(R.id.priceTypeBlock)
    private val priceInputWidget by id<PriceInputWidget>(R.id.priceInputWidget)
    private val errorView by id<TextView>(R.id.error)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttrs: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttrs, defStyleRes)

    init {
        inflate(context, R.layout.price_widget, this)
    }

    private fun hasPriceSuggestion(viewState: ViewState): Boolean {
        // Null counts as empty text, so either one means there is no suggestion.
        return (viewState.priceSuggestionText ?: "").isNotEmpty()
    }

    private fun showPriceSuggestion(priceSuggestionText: String, listener: Listener?) {
        // A popup is created only when none is open, so new text from later calls is not applied
        // until the current popup is dismissed.
        if (priceSuggestionPopup == null) {
            priceSuggestionPopup = PriceSuggestionPopup.showDelayed(priceInputWidget, priceSuggestionText, listener)
        }
    }

    private fun showPriceTypesDialog(priceTypes: List<PriceType>, checkedItemPosition: Int, listener: Listener?) {
        val choiceItems: Array<String> = priceTypes.map {
            context.getString(it.userFriendlyName)
        }.toTypedArray()

        MpAlertDialog.Builder(context)
                .setTitle(R.string.syiPriceTypeTitle)
                .setSingleChoiceItems(choiceItems, checkedItemPosition) { _, which ->
                    listener?.onPriceTypeSelected(priceTypes[which].id)
                }
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    private fun toUserFriendlyPriceType(priceType: Int): String {
        val type = PriceType.byId(priceType)
        return context.getString(type.userFriendlyName)
    }

    /**
     * Returns true only if a popup was open and is now dismissed; clearing the field lets the next
     * show() open a new one.
     */
    fun dismissPriceSuggestion(): Boolean {
        priceSuggestionPopup ?: return false
        priceSuggestionPopup?.dismiss()
        priceSuggestionPopup = null
        return true
    }

    fun show(viewState: ViewState, listener: Listener?) {
        this.visibility = viewState.isVisible.toVisibility()

        // A null price leaves the current input as it is rather than clearing it.
        viewState.priceInCents?.let {
            priceInputWidget.setPriceInCents(it)
        }

        priceTypeView.text = toUserFriendlyPriceType(viewState.selectedPriceType)
        priceInputWidget.visibility = viewState.isPriceValueViewVisible.toVisibility()

        errorView.textOrGone(viewState.errorMessage)

        // only show the suggestion if the priceInputWidget is empty and in focus
        if (!(priceInputWidget.isEmpty && priceInputWidget.hasFocus() && hasPriceSuggestion(viewState))) {
            dismissPriceSuggestion()
        } else {
            // This branch runs only after hasPriceSuggestion has confirmed non-empty text, so the
            // !! cannot fail here.
            showPriceSuggestion(viewState.priceSuggestionText!!, listener)
        }

        // While disabled, the cover is shown and made clickable so it takes the taps, and the
        // content is faded through toViewAlpha.
        disabledCoverView.visibility = if (viewState.enabled) View.GONE else View.VISIBLE
        disabledCoverView.isEnabled = !viewState.enabled
        disabledCoverView.isClickable = !viewState.enabled
        contentView.alpha = viewState.enabled.toViewAlpha(resources)

        // Listeners are rebuilt on each call so they capture this state's suggestion text, price
        // types and selection; when disabled they are removed, so input and type taps report
        // nothing.
        if (viewState.enabled) {
            priceInputWidget.listener = PriceInputListener(listener, viewState.priceSuggestionText)
            priceTypeBlock.setOnClickListener(WidgetClickListener(viewState.priceTypes, viewState.selectedPriceType, listener))
        } else {
            priceInputWidget.listener = null
            priceTypeBlock.setOnClickListener(null)
        }
    }

    /**
     * Uses the types and selection from the show() call that created it; for example, ids [1, 4]
     * with selection 4 preselect position 1, and an unknown id 9 falls back to 0.
     */
    private inner class WidgetClickListener(private val priceTypes: List<PriceType>,
                                            private val selectedPriceType: Int,
                                            private val listener: Listener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            val selectedIndex = priceTypes.indexOrZero(selectedPriceType)
            showPriceTypesDialog(priceTypes, selectedIndex, listener)
        }

    }

    data class ViewState(val enabled: Boolean,
                         val isVisible: Boolean,
                         val selectedPriceType: Int,
                         val isPriceValueViewVisible: Boolean,
                         val priceInCents: Int?,
                         val errorMessage: CharSequence?,
                         val priceSuggestionText: String?,
                         val priceTransparencyLegalText: Int,
                         val priceTypes: List<PriceType>)

    interface Listener: PriceSuggestionPopup.Listener {
        fun onPriceSet(priceInCents: Int)

        fun onPriceTypeSelected(priceType: Int)

        fun requestPriceSuggestion()
    }

    private inner class PriceInputListener(private val listener: Listener?, private val priceSuggestionText: String?) : PriceInputWidget.Listener {

        /**
         * Focus gain only asks for a suggestion, and the popup appears when a later show() brings
         * the text; focus loss closes any open popup.
         */
        override fun onFocusChange(hasFocus: Boolean) {
            if (hasFocus) {
                listener?.requestPriceSuggestion()
            } else if (!hasFocus) {
                dismissPriceSuggestion()
            }
            // Colors the whole widget by focus state, not only the input.
            setBackgroundColor(bgColor(context, hasFocus))
        }

        override fun onPriceChange(priceInCents: Int) {
            listener?.onPriceSet(priceInCents)
        }
    }
}
