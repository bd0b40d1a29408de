/*
 * Acts as a Koin definition lambda: it builds a FeaturesTracker from the resolving scope's
 * AnalyticsTracker and ignores the passed parameters.
 */
package com.evtetec.android.di

import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.FeaturesTracker
import org.koin.core.parameter.ParametersHolder

internal class TrackersModuleDefinition : (Scope, ParametersHolder) -> FeaturesTracker {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeaturesTracker {
        return FeaturesTracker(scope.get(AnalyticsTracker::class, null, null))
    }
}
