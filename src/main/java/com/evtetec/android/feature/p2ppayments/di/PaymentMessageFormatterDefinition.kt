/*
 * Koin definition that builds a PaymentMessageFormatter around the scope's StringProvider, its
 * sole dependency; a new formatter is constructed every time the definition is invoked.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PaymentMessageFormatter
import unnamed.StringProvider

internal object PaymentMessageFormatterDefinition :
    Function2<Scope, ParametersHolder, PaymentMessageFormatter> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentMessageFormatter {
        return PaymentMessageFormatter(
            scope.get<StringProvider>()
        )
    }
}
