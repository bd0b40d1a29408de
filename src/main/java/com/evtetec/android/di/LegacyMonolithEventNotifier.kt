/*
 * Koin definition lambda that creates a new EventNotifier each time, ignoring scope and
 * parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.EventNotifier

val LegacyMonolithEventNotifier: Function2<Scope, ParametersHolder, EventNotifier> = { scope, parametersHolder ->
    EventNotifier()
}
