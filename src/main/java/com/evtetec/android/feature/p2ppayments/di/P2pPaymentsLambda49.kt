/*
 * Builds a TermsAndConditionsHelper from the scope's StringProvider and TermsProvider, in that
 * argument order, ignoring the ParametersHolder.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.buynow.checkout.helper.TermsAndConditionsHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.StringProvider
import unnamed.TermsProvider

internal object P2pPaymentsLambda49 : Function2<Scope, ParametersHolder, TermsAndConditionsHelper> {
    /**
     * Each get uses a null qualifier, so a named TermsProvider binding would not be picked here.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): TermsAndConditionsHelper =
        TermsAndConditionsHelper(_this.get<StringProvider>(null, null),
                _this.get<TermsProvider>(null, null))
}
