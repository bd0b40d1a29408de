package com.evtetec.android.di

import nl.brisabex.android.service.ControllerContainer
import unnamed.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MainApplication

/**
 * This returns the container MainApplication already holds instead of creating one.
 */
val LegacyMonolithControllerContainer: Function2<Scope, ParametersHolder, ControllerContainer> = { scope, parametersHolder ->
    MainApplication.getInstance().controllerContainer
}
