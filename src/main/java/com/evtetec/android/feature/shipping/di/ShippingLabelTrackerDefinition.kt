package com.evtetec.android.feature.shipping.di

import unnamed.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.ShippingLabelTracker

/**
 * A single, so one tracker wraps the AnalyticsTracker resolved at first use for everyone.
 */
internal object ShippingLabelTrackerDefinition : (Scope, ParametersHolder) -> ShippingLabelTracker {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelTracker =
        ShippingLabelTracker(
            tracker = scope.get<AnalyticsTracker>(),
        )
}
