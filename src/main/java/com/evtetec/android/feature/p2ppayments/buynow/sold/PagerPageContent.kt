/*
 * Renders one pager page as a full-width column with its children centred horizontally and placed
 * from the top, choosing the content by the type of the matching entry in the UI state.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.UiState

private class PagerPageContent(
    private val uiState: UiState,
) : @Composable PagerScope.(Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, pageIndex: Int) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // pageIndex is used directly as an index into uiState.pages, so the pager must not ask
            // for more pages than that list holds, and entries of any other type leave the column
            // empty.
            when (val page = uiState.pages[pageIndex]) {
                is UiState.PurchaseInfo -> PurchaseInfo(page)
                is UiState.OnboardingInfo -> OnBoardingInfo(page)
                else -> Unit
            }
        }
    }
}
