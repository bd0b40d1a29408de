/*
 * Click handler for the first section. When invoked, it passes the stored source to the view
 * model's report-example callback.
 */
package com.evtetec.android.feature.carinspection

import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionBannerViewModel

internal class FirstSectionClick(
    private val viewModel: CarInspectionBannerViewModel,
    private val source: CarInspectionSource,
) : () -> Unit {
    override fun invoke() {
        viewModel.onReportExampleClick(source)
    }
}
