/*
 * Obtains the PaymentProposalBuilder from its create() factory rather than a constructor, taking
 * nothing from the scope.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.PaymentProposalBuilder

internal val PaymentProposalBuilderDefinition: Scope.(ParametersHolder) -> PaymentProposalBuilder = {
    PaymentProposalBuilder.create()
}
