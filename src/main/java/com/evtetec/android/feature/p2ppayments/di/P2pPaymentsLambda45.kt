package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.bpinfo.mapper.MoreInfoLinksMapper
import org.koin.core.scope.Scope
import unnamed.BpInfoTracker
import unnamed.StringProvider
import unnamed.bta

/**
 * Resolves StringProvider then BpInfoTracker in argument order; both definitions must be reachable
 * from this scope.
 */
internal object P2pPaymentsLambda45 : Function2<Scope, bta, MoreInfoLinksMapper> {
    override fun invoke(
        _this: Scope,
        it: bta,
    ): MoreInfoLinksMapper =
        MoreInfoLinksMapper(_this.get<StringProvider>(null, null),
                _this.get<BpInfoTracker>(null, null))
}
