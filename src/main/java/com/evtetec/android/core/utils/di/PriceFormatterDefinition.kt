/*
 * Gives Koin a freshly constructed PriceFormatter on every invocation, with nothing taken from the
 * scope or parameters.
 */
package com.evtetec.android.core.utils.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PriceFormatter

object PriceFormatterDefinition : Function2<Scope, ParametersHolder, PriceFormatter> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PriceFormatter = PriceFormatter()
}
