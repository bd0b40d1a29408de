/*
 * Exposes PaymentRepo under the PaymentService type, which compiles because PaymentRepo is a
 * PaymentService subtype.
 */
package com.evtetec.android.di

import nl.brisabex.android.chat.payment.PaymentRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.PaymentService

private object DataModuleDefinition5 : (Scope, ParametersHolder) -> PaymentService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentService {
        // Whether this returns a shared instance depends on how PaymentRepo itself is registered.
        return scope.get<PaymentRepo>()
    }
}
