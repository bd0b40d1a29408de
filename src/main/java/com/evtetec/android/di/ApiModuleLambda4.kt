/*
 * Assembles a BannerTrackerNewApi from two dependencies resolved out of the Koin scope: a
 * BannerMetricApi and then an AppVersionProvider, passed in that order. Resolution throws if
 * either one has no registered definition.
 */
package com.evtetec.android.di

import nl.brisabex.android.mpapi.BannerTrackerNewApi
import org.koin.core.scope.Scope
import unnamed.AppVersionProvider
import unnamed.BannerMetricApi
import org.koin.core.parameter.ParametersHolder

internal object ApiModuleLambda4 : Function2<Scope, ParametersHolder, BannerTrackerNewApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerTrackerNewApi {
        return BannerTrackerNewApi(scope.get<BannerMetricApi>(BannerMetricApi::class), scope.get<AppVersionProvider>(
            AppVersionProvider::class))
    }
}
