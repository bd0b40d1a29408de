/*
 * A Koin definition that builds ShippingEventTracker with an AnalyticsTracker from the core
 * tracking analytics package, resolved from the scope, and ignores parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import unnamed.ShippingEventTracker

val ShippingEventTrackerFactory: Function2<Scope, ParametersHolder, ShippingEventTracker> = { scope, _ ->
    ShippingEventTracker(
        trackingClient = scope.get<AnalyticsTracker>(),
    )
}
