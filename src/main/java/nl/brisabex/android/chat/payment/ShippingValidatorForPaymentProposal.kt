/*
 * Validates a payment proposal from the selected shipping only, so the address stream is an absent
 * one that is never observed. create returns the checking implementation when the
 * shipping-proposal feature is on, and one that always passes when it is off.
 */
package nl.brisabex.android.chat.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.evtetec.android.core.datamodel.shipping.ShippingService
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.config.FeatureMatrix

internal abstract class ShippingValidatorForPaymentProposal(selectedShipping: LiveData<ShippingService?>) : ShippingValidator(
    selectedShipping,
    AbsentLiveData.create()
) {

    /**
     * In case of payment proposal, only shipping service needs to be checked
     */
    override fun setup(): LiveData<Boolean> {
        // Each shipping value is mapped to its validity with a null address. Nothing is emitted
        // until the shipping source emits.
        return selectedShipping.map { shipping ->
            isValid(
                shipping,
                null
            )
        }
    }

    companion object {

        /**
         * The default reads the feature flag on each call. Callers can pass a value to skip the
         * flag.
         */
        fun create(
            shippingService: LiveData<ShippingService?>,
            isShippingEnabled: Boolean = FeatureMatrix.instance().isSendingShippingProposalEnabled
        ): ShippingValidatorForPaymentProposal =
            if (isShippingEnabled) {
                ShippingValidatorForPaymentProposalImpl(shippingService)
            } else {
                ShippingValidatorForPaymentProposalNoOpImpl(shippingService)
            }
    }
}
