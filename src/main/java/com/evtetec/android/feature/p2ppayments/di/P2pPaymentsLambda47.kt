/*
 * Wires a BpInfoModalViewModel from eight unqualified Koin lookups, handed to the constructor in a
 * fixed order: payment service, data source, repository, settings, string mapper, formatter, links
 * mapper and price mapper. Several of these types are built by the neighbouring factory objects in
 * this package, and those objects' own lookups need StringProvider, AnalyticsTracker and
 * PriceFormatter.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.bpinfo.BpInfoModalViewModel
import com.evtetec.android.feature.p2ppayments.bpinfo.mapper.MoreInfoLinksMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.BpInfoDataSource
import unnamed.BpInfoFormatter
import unnamed.BpInfoPriceMapper
import unnamed.BpInfoRepository
import unnamed.BpInfoSettings
import unnamed.BpInfoStringMapper
import unnamed.PaymentService

/**
 * Arguments are resolved left to right, so the first missing definition is the one Koin's
 * exception reports.
 */
internal object P2pPaymentsLambda47 : Function2<Scope, ParametersHolder, BpInfoModalViewModel> {
    /**
     * The ParametersHolder argument is not used.
     */
    override fun invoke(
        _this: Scope,
        it: ParametersHolder,
    ): BpInfoModalViewModel =
        BpInfoModalViewModel(_this.get<PaymentService>(null, null),
                _this.get<BpInfoDataSource>(null, null),
                _this.get<BpInfoRepository>(null, null),
                _this.get<BpInfoSettings>(null, null),
                _this.get<BpInfoStringMapper>(null, null),
                _this.get<BpInfoFormatter>(null, null),
                _this.get<MoreInfoLinksMapper>(null, null),
                _this.get<BpInfoPriceMapper>(null, null))
}
