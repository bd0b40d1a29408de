/*
 * Creates a Places SDK client for Koin, using the application Context held by BaseApplication
 * rather than one resolved from the scope.
 */
package com.evtetec.android.core.utils.di

import com.google.android.libraries.places.api.net.PlacesClient
import com.evtetec.android.base.BaseApplication
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.android.libraries.places.api.Places

object PlacesClientDefinition : Function2<Scope, ParametersHolder, PlacesClient> {
    /**
     * Places.initialize must have run before this is invoked, or client creation fails.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): PlacesClient =
        Places.createClient(BaseApplication.appContext)
}
