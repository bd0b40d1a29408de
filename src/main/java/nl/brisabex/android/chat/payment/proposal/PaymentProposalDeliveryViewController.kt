/*
 * Base for the controllers that show delivery details in a proposal. Subclasses get the view and a
 * color source and must handle highlighting and a new or null shipping service.
 * ValidationColorSourceImpl looks up the error or default background and text colors from
 * resources, depending on the highlight flag.
 */
package nl.brisabex.android.chat.payment.proposal

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.R

abstract class PaymentProposalDeliveryViewController(
    protected val view: View,
    protected val colorSource: ValidationColorSource,
) {
    abstract fun highlight(shouldHighlight: Boolean)

    abstract fun setShippingService(shippingService: ShippingService?)

    interface ValidationColorSource {
        fun getBackgroundColor(shouldHighlight: Boolean): Int

        fun getTextColor(shouldHighlight: Boolean): Int
    }

    class ValidationColorSourceImpl(private val context: Context) : ValidationColorSource {
        override fun getBackgroundColor(shouldHighlight: Boolean): Int = ContextCompat.getColor(context, if (shouldHighlight) R.color.validationError else R.color.backgroundDefault)

        override fun getTextColor(shouldHighlight: Boolean): Int = ContextCompat.getColor(context, if (shouldHighlight) R.color.error else R.color.textAndIcons)
    }
}
