package nl.brisabex.android.datamodel.chat.payment

import com.evtetec.android.core.datamodel.MerchantAccountState

/**
 * A request for updating the state of a merchant account.
 */
data class UpdateMerchantAccountStateRequest(
    val state: MerchantAccountState = MerchantAccountState.CREATED,
) {

    /**
     * Gives the same value as the no-argument constructor, since CREATED is also the default
     * state.
     */
    public companion object {
        /**
         * Creates a new instance with the state set to CREATED.
         */
        @JvmStatic
        public fun created(): UpdateMerchantAccountStateRequest =
            UpdateMerchantAccountStateRequest(
                state = MerchantAccountState.CREATED,
            )
    }

}
