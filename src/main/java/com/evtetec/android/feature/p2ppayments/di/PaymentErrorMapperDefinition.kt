/*
 * Koin definition that returns a new PaymentErrorMapper on each invocation; it needs nothing from
 * the scope or from the passed parameters.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PaymentErrorMapper

internal object PaymentErrorMapperDefinition :
    Function2<Scope, ParametersHolder, PaymentErrorMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentErrorMapper {
        return PaymentErrorMapper()
    }
}
