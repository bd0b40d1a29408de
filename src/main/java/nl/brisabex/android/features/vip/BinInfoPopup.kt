/*
 * Builds a popup window that wraps its content, inflates the buy-it-now layout into it, and wires
 * two callbacks. Link annotations in the text use onReadMore, and the close button calls
 * onPressClose. Instances are created only through getInstance.
 */
package nl.brisabex.android.features.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.evtetec.android.core.ui.ext.toClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils
import nl.brisabex.android.R
import nl.brisabex.android.databinding.BuyItNowPopupBinding

/**
 * Shows a popup with information about buy it now, with a read-more link and a close button.
 */
class BinInfoPopup private constructor(
        context: Context,
        private val onReadMore: View.OnClickListener,
        private val onPressClose: (popupWindow: PopupWindow) -> Unit
) : PopupWindow(WRAP_CONTENT, WRAP_CONTENT) {

    init {
        val binding = BuyItNowPopupBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            // Hands the text view and a white span built from onReadMore to MpTextUtils, which
            // handles the text's link annotations.
            MpTextUtils.processLinkAnnotations(binPopupText, onReadMore.toClickableSpan(R.color.white))
            // Passes this popup to the callback instead of dismissing it here, so the caller
            // decides what closing does, such as recording it before dismissing.
            binPopupClose.setOnClickListener { onPressClose(this@BinInfoPopup) }
        }

        contentView = binding.root
    }

    companion object {
        fun getInstance(
                context: Context,
                readMoreClicked: View.OnClickListener,
                onPressClose: (popupWindow: PopupWindow) -> Unit
        ): BinInfoPopup {
            return BinInfoPopup(context, readMoreClicked, onPressClose)
        }
    }
}
