/*
 * Click handler for the third section. When invoked, it passes the stored source to the view
 * model's see-reviews callback.
 */
package com.evtetec.android.feature.carinspection

import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionBannerViewModel

internal class ThirdSectionClick(
    private val viewModel: CarInspectionBannerViewModel,
    private val source: CarInspectionSource,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSeeReviewsClick(source)
    }
}
