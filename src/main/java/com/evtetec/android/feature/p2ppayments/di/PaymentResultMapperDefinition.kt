/*
 * Koin definition that creates a PaymentResultMapper with no constructor arguments; each
 * invocation builds a fresh instance and ignores the passed parameters.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PaymentResultMapper

internal object PaymentResultMapperDefinition :
    Function2<Scope, ParametersHolder, PaymentResultMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentResultMapper {
        return PaymentResultMapper()
    }
}
