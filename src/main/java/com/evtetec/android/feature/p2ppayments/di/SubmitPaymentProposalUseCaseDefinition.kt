/*
 * Builds SubmitPaymentProposalUseCase from two explicitly typed lookups, a PaymentRepo and a
 * PaymentProposalBuilder, so both types must have definitions reachable from this scope.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.proposal.SubmitPaymentProposalUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.PaymentProposalBuilder

internal val SubmitPaymentProposalUseCaseDefinition: Scope.(ParametersHolder) -> SubmitPaymentProposalUseCase = {
    SubmitPaymentProposalUseCase(
        paymentRepo = get<PaymentRepo>(),
        builder = get<PaymentProposalBuilder>(),
    )
}
