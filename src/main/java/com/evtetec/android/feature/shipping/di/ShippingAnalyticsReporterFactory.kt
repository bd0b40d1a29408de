/*
 * A Koin definition that builds ShippingAnalyticsReporter, using the scope's AnalyticsTracker as
 * its tracking client and ignoring any parameters.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.ShippingAnalyticsReporter

val ShippingAnalyticsReporterFactory: Function2<Scope, ParametersHolder, ShippingAnalyticsReporter> = { scope, _ ->
    ShippingAnalyticsReporter(
        trackingClient = scope.get<AnalyticsTracker>(),
    )
}
