package com.evtetec.android.di

import nl.brisabex.android.service.ControllerContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.brisabex.android.MpApplication

/**
 * This returns the container MpApplication already holds instead of creating one.
 */
val LegacyMonolithControllerContainer: Function2<Scope, ParametersHolder, ControllerContainer> = { scope, parametersHolder ->
    MpApplication.getInstance().controllerContainer
}
