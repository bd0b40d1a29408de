/*
 * Supplies PaymentRepo through its own create() factory and never touches the container.
 */
package com.evtetec.android.di

import nl.brisabex.android.chat.payment.PaymentRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private object DataModuleDefinition4 : (Scope, ParametersHolder) -> PaymentRepo {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepo {
        // Neither the scope nor the parameters are used.
        return PaymentRepo.create()
    }
}
