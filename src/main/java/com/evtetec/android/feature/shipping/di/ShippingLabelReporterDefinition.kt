/*
 * Wraps the scope's CrashAnalytics in a singleton ShippingLabelReporter. ShippingLabelViewModel
 * receives this reporter, not the raw CrashAnalytics, as its crashAnalytics argument.
 */
package com.evtetec.android.feature.shipping.di

import com.evtetec.android.core.tracking.crash.CrashAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ShippingLabelReporter

internal object ShippingLabelReporterDefinition : (Scope, ParametersHolder) -> ShippingLabelReporter {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ShippingLabelReporter =
        ShippingLabelReporter(
            crashAnalytics = scope.get<CrashAnalytics>(),
        )
}
