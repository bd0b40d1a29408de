/*
 * Binds a fixed list of shipping services into RecyclerView rows. onCreateViewHolder inflates a
 * row into a ShippingServiceViewHolder, and onBindViewHolder fills that row's icon, price, label
 * and description from the service at its position. Tapping a row hands the service to the
 * listener, and ShippingIconMapperFactory supplies the icon mapper when none is passed.
 */
package nl.brisabex.android.shipping.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.uielements.textOrGone
import nl.brisabex.android.utils.PriceUtils

class ShippingServicesAdapter(
    private val shippingServices: List<ShippingService>,
    private val shippingServiceClickListener: ShippingServiceClickListener,
    private val shippingIconMapper: ShippingIconMapper = ShippingIconMapperFactory().create()
) : RecyclerView.Adapter<ShippingServiceViewHolder>() {

    override fun getItemCount() = shippingServices.size

    /**
     * Every view is set on each bind, including the divider and an empty label for null, because
     * recycled holders still show an earlier row's values.
     */
    override fun onBindViewHolder(holder: ShippingServiceViewHolder, position: Int) {
        val service = shippingServices[position]

        holder.packageIconView.setImageResource(shippingIconMapper.getShippingIcon(service))
        holder.shippingPriceView.text = PriceUtils.centsToEuroString(service.cost.toLong())
        holder.shippingLabelView.text = service.label ?: ""
        holder.shippingDescriptionView.textOrGone(service.description)
        holder.shippingServiceItemDivider.visibility = View.VISIBLE

        // The listener is replaced on each bind so it captures this row's service.
        holder.container.setOnClickListener {
            shippingServiceClickListener.onShippingServiceClicked(service)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shipping_option_item, parent, false)
        return ShippingServiceViewHolder(view)
    }

    interface ShippingServiceClickListener {
        fun onShippingServiceClicked(shippingService: ShippingService)
    }
}
