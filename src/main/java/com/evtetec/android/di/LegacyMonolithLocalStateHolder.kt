/*
 * Definition lambda that constructs a new LocalStateHolder, using neither the scope nor the
 * parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LocalStateHolder

val LegacyMonolithLocalStateHolder: Function2<Scope, ParametersHolder, LocalStateHolder> = { scope, parametersHolder ->
    LocalStateHolder()
}
