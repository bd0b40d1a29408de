/*
 * Koin definition that constructs SubmitPaymentRequestUseCase from the scope's PaymentRepo and
 * PaymentRequestFactory, without reading any caller parameters.
 */
package com.evtetec.android.feature.p2ppayments.di

import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PaymentRequestFactory

internal object SubmitPaymentRequestUseCaseDefinition :
    Function2<Scope, ParametersHolder, SubmitPaymentRequestUseCase> {

    /**
     * MakePaymentRequestViewModelDefinition resolves this use case and also takes a PaymentRepo
     * directly, so changing the PaymentRepo binding affects both paths at once.
     */
    override fun invoke(scope: Scope, myParameters: ParametersHolder): SubmitPaymentRequestUseCase {
        return SubmitPaymentRequestUseCase(
            scope.get<PaymentRepo>(),
            scope.get<PaymentRequestFactory>()
        )
    }
}
