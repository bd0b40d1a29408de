/*
 * A Koin definition that builds ServicePointsViewModel, resolving all four constructor
 * dependencies from the calling scope and ignoring parameters.
 */
package com.evtetec.android.feature.shipping.di

import nl.brisabex.android.utils.HzCrashAnalytics
import com.evtetec.android.feature.shipping.ShippingRepo
import com.evtetec.android.feature.shipping.servicepoints.ServicePointsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ServicePointsSource
import unnamed.ShippingEventTracker

/**
 * Crash reporting here resolves HzCrashAnalytics, a separate type from the CrashAnalytics the
 * explanation view model takes, so it needs its own binding.
 */
val ServicePointsViewModelFactory: Function2<Scope, ParametersHolder, ServicePointsViewModel> = { scope, _ ->
    ServicePointsViewModel(
        shippingRepo = scope.get<ShippingRepo>(),
        servicePointsSource = scope.get<ServicePointsSource>(),
        crashAnalytics = scope.get<HzCrashAnalytics>(),
        shippingEventTracker = scope.get<ShippingEventTracker>(),
    )
}
