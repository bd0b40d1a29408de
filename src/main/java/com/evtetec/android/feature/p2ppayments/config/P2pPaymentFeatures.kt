/*
 * Gives on/off answers for the payments features in this package. Every check depends on
 * tenantInfoProvider.isMp(), and one check also needs A/B test membership. The constructor hands
 * all six providers to BaseFeatureConfig unchanged, and the methods read the providers through
 * that base class.
 */
package com.evtetec.android.feature.p2ppayments.config

import unnamed.BaseFeatureConfig
import unnamed.CurrentUserIdProvider
import unnamed.ExperimentValuesProvider
import unnamed.LuckyNumberProvider
import unnamed.RemoteFlagsProvider
import unnamed.RemoteValuesProvider
import unnamed.TenantInfoProvider

class P2pPaymentFeatures(
    remoteFlagsProvider: RemoteFlagsProvider,
    tenantInfoProvider: TenantInfoProvider,
    remoteValuesProvider: RemoteValuesProvider,
    experimentValuesProvider: ExperimentValuesProvider,
    luckyNumberProvider: LuckyNumberProvider,
    currentUserIdProvider: CurrentUserIdProvider,
) : BaseFeatureConfig(
    remoteFlagsProvider = remoteFlagsProvider,
    tenantInfoProvider = tenantInfoProvider,
    remoteValuesProvider = remoteValuesProvider,
    experimentValuesProvider = experimentValuesProvider,
    luckyNumberProvider = luckyNumberProvider,
    currentUserIdProvider = currentUserIdProvider,
) {
    /**
     * Buyer protection and SEPA info use the same single gate, isMp().
     */
    fun isBuyerProtectionEnabled() = tenantInfoProvider.isMp()

    fun isSEPAInfoEnabled() = tenantInfoProvider.isMp()

    /**
     * The && short-circuits, so A/B test membership is only queried when isMp() is true.
     */
    fun isLargeItemsStep3Enabled() = tenantInfoProvider.isMp() &&
        remoteFlagsProvider.isInAbTest(Experiments.LARGE_ITEMS_STEP3)
}
