/*
 * Builds a MoreInfoLinksMapper from two scope lookups, a StringProvider and a BpInfoTracker,
 * passed to the constructor in that order.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.bpinfo.mapper.MoreInfoLinksMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoTracker
import unnamed.StringProvider

internal object P2pPaymentsLambda45 : Function2<Scope, ParametersHolder, MoreInfoLinksMapper> {
    /**
     * Either lookup throws when its type has no unqualified definition, so both must be declared
     * before this runs.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): MoreInfoLinksMapper =
        MoreInfoLinksMapper(_this.get<StringProvider>(null, null),
                _this.get<BpInfoTracker>(null, null))
}
