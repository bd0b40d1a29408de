/*
 * Supplies LoadPaymentPropertiesUseCase by passing it the PaymentRepo resolved from the scope,
 * with the repository type named explicitly in the lookup.
 */
package com.evtetec.android.feature.p2ppayments.di

import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val LoadPaymentPropertiesUseCaseDefinition: Scope.(ParametersHolder) -> LoadPaymentPropertiesUseCase = {
    LoadPaymentPropertiesUseCase(get<PaymentRepo>())
}
