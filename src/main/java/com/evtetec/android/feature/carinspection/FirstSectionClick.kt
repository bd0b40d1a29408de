package com.evtetec.android.feature.carinspection

import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionViewModel

/**
 * Named callback for the first section that reports an example click with the given source.
 */
internal class FirstSectionClick(
    private val viewModel: CarInspectionViewModel,
    private val source: CarInspectionSource,
) : () -> Unit {
    override fun invoke() {
        viewModel.onReportExampleClick(source)
    }
}
