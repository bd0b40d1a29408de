/*
 * Renders one order row: a title, then one inflated sub-row per product showing its price, an
 * optional struck-through original price and a subscription icon. bind sets the title from the ad
 * title, or else from the first product's display name. It then rebuilds the product rows from
 * scratch and wires click and long click to the callbacks passed in by the adapter. Product names
 * come from getTitle, which tries known feature types before a fixed table of product type
 * strings.
 */
package nl.brisabex.android.payment.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.OrderItem
import nl.brisabex.android.capi.json.Product
import nl.brisabex.android.utils.getPrettyProductStringResource

/**
 * A view holder which handles binding of a [OrderItem].
 */
class OrderViewHolder(
    itemView: View,
    private val onItemClick: (OrderItem) -> Unit,
    private val onLongItemClick: (OrderItem) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up on first use and then cached, because the holder keeps the same item view while it
     * is recycled.
     */
    private val titleTextView: TextView by lazy {
        itemView.findViewById(
            R.id.orderItemTitleTextView,
        )
    }
    private val productsLayout: LinearLayout by lazy {
        itemView.findViewById(
            R.id.orderItemProductsLayout,
        )
    }

    /**
     * Inflates the row against productsLayout for its layout params but does not attach it; the
     * caller adds it.
     */
    private fun createProductView(product: Product): View {
        val layoutInflater = LayoutInflater.from(productsLayout.context)
        val productView =
            layoutInflater.inflate(R.layout.payment_summary_product_item, productsLayout, false)

        val productTitleTextView: TextView = productView.findViewById(R.id.productItemTitleTextView)
        val recurringImageView: ImageView = productView.findViewById(R.id.productItemRecurringImageView)
        val priceOriginalTextView: TextView = productView.findViewById(R.id.productItemOriginalPriceTextView)
        val priceTextView: TextView = productView.findViewById(R.id.productItemPriceTextView)

        productTitleTextView.text = getTitle(product)

        recurringImageView.isVisible = product.includedInSubscription
        val hasDiscount = product.hasDiscount
        // Discounted prices are bold and use the success color; other prices are normal weight in
        // secondary text.
        val priceColor = if (hasDiscount) R.color.signalSuccessDefault else R.color.textSecondary
        priceTextView.setTextColor(ContextCompat.getColor(itemView.context, priceColor))
        priceTextView.setTypeface(priceTextView.typeface, if (hasDiscount) Typeface.BOLD else Typeface.NORMAL)
        priceTextView.text = PriceUtils.centsToEuroString(product.priceInCents.toLong())
        // The original price is struck through and only shown when there is a discount
        priceOriginalTextView.text = PriceUtils.centsToEuroString(product.originalPriceInCents?.toLong() ?: 0L)
        // A null original price is formatted as zero cents, and that text only appears when
        // hasDiscount is true.
        priceOriginalTextView.isVisible = hasDiscount
        // The strike flag is ORed in, so it is never cleared, even when the view is hidden.
        priceOriginalTextView.paintFlags = priceOriginalTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        return productView
    }

    private fun getString(@StringRes res: Int): String = itemView.context.getString(res)

    private fun getString(
        @StringRes resid: Int,
        vararg formatArgs: String?,
    ): String = itemView.context.getString(resid, *formatArgs)

    private fun getTitle(product: Product): String? {
        // Known feature types resolve to their display string first. A null from forString falls
        // through to the table below.
        var title = AdFeatureType.forString(product.productType)?.let { getString(getPrettyProductStringResource(it)) }
        if (title == null) {
            // Unmatched types fall back to the raw productType value. For example,
            // RUNNING_SUBSCRIPTION with duration 30 formats insertionFeeForDays with "30".
            title = when (product.productType) {
                "TOP_AD" -> getString(R.string.featureOfferingTopAd7Title)
                "URGENCY_FEATURE" -> getString(R.string.featureOfferingUrgentAdTitle)

                "RUNNING_SUBSCRIPTION" ->
                    getString(R.string.insertionFeeForDays, product.duration.toString())

                "INSERTION" -> getString(R.string.insertionFee)
                "BUSINESS_BUNDLE_BASIC" -> getString(R.string.productTypeSmbBasic)
                "BUSINESS_BUNDLE_PLUS" -> getString(R.string.productTypeSmbPlus)
                "URL_FEATURE" -> getString(R.string.website)
                "EXTENSION" -> getString(R.string.extension)
                else -> product.productType
            }
        }
        return title
    }

    fun bind(item: PaymentSummaryWidget.State.Item) {
        val orderItem = item.orderItem
        // A null or empty ad title falls back to the first product's title, then to an empty
        // string, so a title left from a recycled row is always replaced.
        titleTextView.text = orderItem.adTitle.takeUnless { it.isNullOrEmpty() }
            ?: orderItem.products?.firstOrNull()?.let { getTitle(it) }
            ?: ""
        // Recycled holders still hold earlier product rows, so those are cleared first. Null
        // products leave this section empty.
        productsLayout.removeAllViews()
        orderItem.products?.forEach { product ->
            val view = createProductView(product)
            productsLayout.addView(view)
        }

        // Selection is shown only through the background color, taken from the item's selected
        // flag.
        itemView.setBackgroundResource(if (item.selected) R.color.backgroundPressed else R.color.backgroundDefault)
        itemView.setOnClickListener {
            onItemClick.invoke(orderItem)
        }
        itemView.setOnLongClickListener {
            onLongItemClick.invoke(orderItem)
            // Returning true consumes the long press, so no regular click follows it.
            true
        }
    }
}
