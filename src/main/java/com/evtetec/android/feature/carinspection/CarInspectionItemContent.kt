package com.evtetec.android.feature.carinspection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import unnamed.CarInspectionViewModel

/**
 * Builds the lazy-list item body. All three section callbacks share one view model and source. The
 * first two both call onReportExampleClick, and only the third calls onSeeReviewsClick.
 */
internal fun CarInspectionItemContent(
    uriHandler: UriHandler,
    viewModel: CarInspectionViewModel,
    source: CarInspectionSource,
): @Composable LazyItemScope.() -> Unit = {
    CarInspectionImage()
    FirstSection(
        uriHandler = uriHandler,
        onExampleClick = FirstSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
    SecondSection(
        uriHandler = uriHandler,
        color = hzColors,
        onClick = SecondSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
    ThirdSection(
        uriHandler = uriHandler,
        color = hzColors,
        onSeeReviewsClick = ThirdSectionClick(
            viewModel = viewModel,
            source = source,
        ),
    )
}
