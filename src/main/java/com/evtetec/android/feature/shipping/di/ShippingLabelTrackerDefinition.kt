/*
 * Creates the singleton ShippingLabelTracker around the AnalyticsTracker from the scope. Each
 * ShippingLabelViewModel built by ShippingLabelViewModelDefinition receives this same tracker.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.feature.shipping.label.ShippingLabelTracker

internal object ShippingLabelTrackerDefinition : (Scope, ParametersHolder) -> ShippingLabelTracker {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelTracker =
        ShippingLabelTracker(
            tracker = scope.get<AnalyticsTracker>(),
        )
}
