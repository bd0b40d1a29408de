/*
 * Supplies Koin with whatever HzDateFormatter.instance holds when the definition is resolved; the
 * scope and any injection parameters are ignored.
 */
package com.evtetec.android.core.utils.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.HzDateFormatter

object HzDateFormatterDefinition : Function2<Scope, ParametersHolder, HzDateFormatter> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): HzDateFormatter = HzDateFormatter.instance
}
