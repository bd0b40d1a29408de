/*
 * Renders a compact block of shipping cost, shipping time and return period from a ViewState. The
 * layout is inflated into this view when it is constructed, and each show call sets every child
 * from the given state. The widget itself is hidden only when both the shipping-detail and
 * ships-within flags are false.
 */
package nl.brisabex.android.features.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.R
import nl.brisabex.android.databinding.VipBinInfoBinding

/**
 * Compact widget to show shipping costs and shipping times on the VIP
 */
class BinProfileWidget : ConstraintLayout {

    /**
     * Runs after the super constructor, so the View's context is already set. The layout is
     * attached directly to this ConstraintLayout.
     */
    private val binding: VipBinInfoBinding = VipBinInfoBinding.inflate(LayoutInflater.from(context), this)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    fun show(viewState: ViewState) {
        // Example: showShippingDetail false and showShipsWithin true keeps the widget visible,
        // with only the ships-within row shown.
        visibility = if (!viewState.showShippingDetail && !viewState.showShipsWithin) GONE else VISIBLE

        binding.vipBinShippingCostGroup.visibility = if (viewState.showShippingDetail) VISIBLE else GONE
        binding.vipBinShippingCostValue.apply {
            text = viewState.shippingCostValue
            // Passes 0 instead of a drawable id when the PostNL logo is not wanted.
            setRightDrawableVectorId(if (viewState.showPostNlLogo) R.drawable.logo_postnl else 0)
        }

        binding.vipBinShipsWithin.apply {
            visibility = if (!viewState.showShipsWithin) GONE else VISIBLE
            text = viewState.shipsWithinValue
        }
        // Set on every call whatever the flags say, because the return row has no visibility
        // toggle of its own.
        binding.vipBinReturnWithin.text = viewState.returnWithinDaysValue
    }

    data class ViewState(
        val showShippingDetail: Boolean,
        val shippingCostValue: String?,
        val showPostNlLogo: Boolean,
        val showShipsWithin: Boolean,
        val shipsWithinValue: String?,
        val returnWithinDaysValue: String
    ) {
        companion object {
            /**
             * Both flags are false, so show(GONE) hides the whole widget.
             */
            val GONE = ViewState(false, null, false, false, null, "")
        }
    }
}
