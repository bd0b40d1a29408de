/*
 * Wraps the context from the static BaseApplication.getAppContext() in a ResourceProvider instead
 * of resolving a context from the Koin scope.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.BaseApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ResourceProvider

val LegacyMonolithBaseApplicationContext: Function2<Scope, ParametersHolder, ResourceProvider> = { scope, parametersHolder ->
    ResourceProvider(
        BaseApplication.getAppContext(),
    )
}
