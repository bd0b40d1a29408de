/*
 * A Koin definition that builds LargeItemModalTracker, using the scope's AnalyticsTracker as its
 * tracking client and ignoring any parameters passed at lookup.
 */
package com.evtetec.android.feature.shipping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.LargeItemModalTracker

val LargeItemModalTrackerFactory: Function2<Scope, ParametersHolder, LargeItemModalTracker> = { scope, _ ->
    LargeItemModalTracker(
        trackingClient = scope.get<AnalyticsTracker>(),
    )
}
