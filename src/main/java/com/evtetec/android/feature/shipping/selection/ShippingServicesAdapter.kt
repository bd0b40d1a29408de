/*
 * Shows a fixed list of shipping services in a RecyclerView, one row per service.
 * onCreateViewHolder inflates a row binding and wraps it in a holder. onBindViewHolder fills that
 * holder's icon, price, label and description from the service at the same position and routes row
 * clicks to the listener. The list is taken once in the constructor, and the adapter has no way to
 * replace it.
 */
package com.evtetec.android.feature.shipping.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.PriceUtils
import com.evtetec.android.feature.shipping.databinding.ShippingOptionItemBinding
import com.evtetec.core.designsystem.utils.textOrGone

/**
 * @param shippingServices List of shipping or pickup services
 * @param shippingServiceClickListener Listener which handles the click events of the servce
 * @param shippingIconMapper Mapper which maps a shipping service to a specific (delivery) icon
 */
internal class ShippingServicesAdapter(
    private val shippingServices: List<ShippingService>,
    private val shippingServiceClickListener: ShippingServiceClickListener,
    private val shippingIconMapper: ShippingIconMapper = ShippingIconMapperFactory().create()
) : RecyclerView.Adapter<ShippingServiceViewHolder>() {

    /**
     * The row count follows the constructor list, so an empty list shows no rows.
     */
    override fun getItemCount() = shippingServices.size

    override fun onBindViewHolder(
        holder: ShippingServiceViewHolder,
        position: Int
    ) {
        val shippingService = shippingServices[position]
        holder.packageIconView.setImageResource(
            shippingIconMapper.getShippingIcon(shippingService = shippingService)
        )
        // The service cost is handed to the price formatter as cents.
        holder.shippingPriceView.text = PriceUtils.centsToEuroString(shippingService.cost)
        // A null label becomes empty text, so a recycled row does not keep the label of the
        // service it showed before.
        holder.shippingLabelView.text = shippingService.label ?: ""
        holder.shippingDescriptionView.textOrGone(shippingService.description)

        // The divider is set on every bind, so every row shows it, including the last one.
        holder.shippingServiceItemDivider.visibility = View.VISIBLE

        // The lambda captures this position's service, and rebinding the holder replaces the
        // listener, so a click always reports the service the row currently shows.
        holder.container.setOnClickListener {
            shippingServiceClickListener.onShippingServiceClicked(
                shippingService = shippingService
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShippingServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = ShippingOptionItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return ShippingServiceViewHolder(binding = binding)
    }

    fun interface ShippingServiceClickListener {
        fun onShippingServiceClicked(
            shippingService: ShippingService
        )
    }
}
