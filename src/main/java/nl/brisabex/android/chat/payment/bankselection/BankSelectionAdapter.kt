/*
 * Lists one row per issuer of the given payment method, inflated from bank_list_item, and reports
 * a tapped row to the Listener together with that method. Issuers are read once at construction,
 * and each bind wires the row's click to the issuer at its position.
 */
package nl.brisabex.android.chat.payment.bankselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.datamodel.chat.payment.PaymentOptionIssuer

/**
 * The issuers (banks) of a payment method, one row each; a click picks the issuer.
 */
class BankSelectionAdapter(
    private val paymentMethod: PaymentMethod,
    private val listener: Listener,
) : RecyclerView.Adapter<BankSelectionAdapter.IssuerViewHolder>() {

    interface Listener {
        fun onIssuerClicked(paymentMethod: PaymentMethod, selectedIssuer: PaymentOptionIssuer)
    }

    /**
     * A method with a null issuer list gives an empty adapter with zero rows rather than failing.
     */
    private val issuers: List<PaymentOptionIssuer> = paymentMethod.issuers.orEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssuerViewHolder =
        IssuerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bank_list_item, parent, false))

    override fun onBindViewHolder(holder: IssuerViewHolder, position: Int) {
        val issuer = issuers[position]
        holder.name.text = issuer.name
        // The click listener is set again on every bind, so a recycled row always reports the
        // issuer it currently shows and not the one it showed before.
        holder.itemView.setOnClickListener { listener.onIssuerClicked(paymentMethod, issuer) }
    }

    override fun getItemCount(): Int = issuers.size

    class IssuerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder, so each bind only sets the text.
         */
        val name: TextView = view.findViewById(R.id.bankName)
    }
}
