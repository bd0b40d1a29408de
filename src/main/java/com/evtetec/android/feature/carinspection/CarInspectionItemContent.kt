/*
 * Builds a lazy-list item that stacks the inspection image above three sections. Each section gets
 * the same URI handler and a click handler bound to the view model and the screen's source.
 */
package com.evtetec.android.feature.carinspection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionBannerViewModel

/**
 * The first two sections' handlers both report an example-report click, and the third reports a
 * see-reviews click. Each one passes the same source.
 */
internal fun CarInspectionItemContent(
    uriHandler: UriHandler,
    viewModel: CarInspectionBannerViewModel,
    source: CarInspectionSource,
): @Composable LazyItemScope.() -> Unit = {
    CarInspectionImage()
    FirstSection(
        uriHandler = uriHandler,
        onExampleReportClick = FirstSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
    SecondSection(
        uriHandler = uriHandler,
        hzColors = hzColors,
        onExampleReportClick = SecondSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
    ThirdSection(
        uriHandler = uriHandler,
        hzColors = hzColors,
        onSeeReviewsClick = ThirdSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
}
