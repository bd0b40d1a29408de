/*
 * Builds a new PermissionUtils for Koin on each call, taking its Context from the requesting
 * scope; injection parameters are ignored.
 */
package com.evtetec.android.core.utils.di

import android.content.Context
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.brisabex.android.utils.PermissionUtils

object PermissionUtilsDefinition : Function2<Scope, ParametersHolder, PermissionUtils> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): PermissionUtils = PermissionUtils(scope.get(Context::class))
}
