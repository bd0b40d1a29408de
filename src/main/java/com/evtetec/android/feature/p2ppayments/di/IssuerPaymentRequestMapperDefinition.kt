/*
 * Supplies an IssuerPaymentRequestMapper through its no-argument constructor, so nothing is
 * resolved from the scope.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.checkout.mapper.IssuerPaymentRequestMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val IssuerPaymentRequestMapperDefinition: Scope.(ParametersHolder) -> IssuerPaymentRequestMapper = {
    IssuerPaymentRequestMapper()
}
