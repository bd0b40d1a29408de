/*
 * Exposes shipping feature switches from providers held by BaseExperimentFlags, and every property
 * is recomputed on each read from the providers' current answers.
 */
package com.evtetec.android.feature.shipping.config

class ShippingExperimentFlags(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
    experimentValuesProvider: ExperimentValuesProvider,
    luckyNumberProvider: LuckyNumberProvider,
    currentUserIdProvider: CurrentUserIdProvider,
) : BaseExperimentFlags(
    remoteFlagsProvider,
    tenantInfoProvider,
    remoteValuesProvider,
    experimentValuesProvider,
    luckyNumberProvider,
    currentUserIdProvider,
) {

    val isLargeItemsStep3Enabled: Boolean
        get() {
            // The A/B membership check runs only when isMp() is true, because && short-circuits.
            return tenantInfoProvider.isMp() && remoteFlagsProvider.isInAbTest(
                Experiments.LARGE_ITEMS_STEP3
            )
        }

    val isPriceEstimationEnabled: Boolean
        get() {
            return tenantInfoProvider.isMp() && remoteFlagsProvider.isInAbTest(
                Experiments.LARGE_ITEMS_PRICE
            )
        }


    /**
     * Depends on the tenant alone, with no experiment check.
     */
    val isShippingPriceExplanationEnabled: Boolean
        get() {
            return tenantInfoProvider.isMp()
        }

    fun shippingPrices(): String {
        // Returns the remote value under this key as it is and leaves parsing to the caller.
        return remoteValuesProvider.getString("shippingComparisionModalValues")
    }


}
