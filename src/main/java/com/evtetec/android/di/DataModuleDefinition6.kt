/*
 * Builds a TrackingService from the persistence store and analytics tracker that the resolving
 * scope supplies.
 */
package com.evtetec.android.di

import nl.brisabex.android.persistence.PersistenceStore
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import unnamed.TrackingService

private object DataModuleDefinition6 : (Scope, ParametersHolder) -> TrackingService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrackingService {
        // Each call constructs a new TrackingService. Both dependencies must have definitions, or
        // resolution throws before construction.
        return TrackingService(
            persistenceStore = scope.get<PersistenceStore>(),
            analyticsTracker = scope.get<AnalyticsTracker>()
        )
    }
}
