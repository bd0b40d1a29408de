/*
 * Shows a full-screen comparison of several ads as a scrollable table built with Compose, fed by
 * CompareViewModel. onCreate loads the Koin module first, then wires LiveData observers, sets the
 * content and passes the ad URNs from the launching intent to the view model. The view model's UI
 * state decides between a loading indicator and the table rows. One-off LiveData events from the
 * view model become navigation: the phone dialer, the ask-seller flow, a Chrome tab or a single-ad
 * page. While the table scrolls, a compact copy of the header row appears once the full header
 * scrolls away.
 */
package com.evtetec.android.feature.compare.feature.compare.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import nl.brisabex.android.datamodel.MpAd
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.HzScaffold
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import nl.brisabex.android.surveys.UserZoomWrapper
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.ActionRow
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.AttributeRow
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.CategoryRow
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.CompactHeaderRow
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.FullHeaderRow
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.HzModalAppBar
import com.evtetec.android.feature.compare.feature.compare.presentation.compose.LoadingItem
import com.evtetec.android.feature.compare.feature.config.CompareConfig
import com.evtetec.android.feature.compare.feature.di.compareKoinModule
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity
import unnamed.ActionRowItem
import unnamed.ActionValuePageItem
import nl.brisabex.android.features.vip.controllers.StartAsqController
import unnamed.AttributeRowItem
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.CategoryItem
import unnamed.CompareListItem
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.HeaderRowItem
import unnamed.R
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.SurveyR
import nl.brisabex.android.utils.BrowserUtils.openUrlInChromeTab

/**
 * This Activity is used for display the Compare adds functionality.
 */
internal class CompareActivity : MpFragmentActivity() {
    /**
     * Lazy Koin delegate, resolved on first access, which comes in setupObservers after
     * compareKoinModule has been loaded.
     */
    private val viewModel by viewModel<CompareViewModel>()

    /**
     * Also resolved lazily, on first read in setupUserZoom.
     */
    private val config by inject<CompareConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupObservers and setupUserZoom, because those are the first reads of
        // the lazy viewModel and config delegates.
        loadKoinModules(compareKoinModule)
        setupObservers()
        composeContent()
        // Called after setContent so the window fills the whole screen, as a modal page.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
        overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
        trackPage()
        setupUserZoom()
        // The URN list is null when the intent has no extras or no such key, and the view model
        // receives it unchanged.
        viewModel.onViewCreated(isRestartedFromConfigChange, intent.extras?.getStringArrayList("horizon.ad.urn"))
    }

    private fun callSeller(phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    private fun composeContent() {
        setContent {
            // uiState is read inside the content lambda, so CompareScreen gets whatever it holds
            // at each composition.
            val state = viewModel.uiState
            HorizonTheme {
                CompareScreen(state)
            }
        }
    }

    private fun finishThePage() {
        finish()
        // Pairs with the slide-up entry in onCreate, so the page slides back down while the page
        // below stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_out)
    }

    private fun navigateToAsqPage(mpAd: MpAd) {
        // get() resolves the controller's dependency from Koin.
        StartAsqController(get()).startAsq(mpAd, this)
    }

    private fun navigateToVIP(adUrn: String) {
        startActivity(
            SingleVipFragmentActivity.createNewVipFor(adUrn, this),
        )
    }

    /**
     * Only the button's action type reaches the view model, which decides what happens next.
     */
    private fun onActionButtonClick(item: ActionValuePageItem) {
        viewModel.onActionButtonClicked(item.buttonActionType)
    }

    private fun onHeaderItemsClick(adIndex: Int) {
        viewModel.onHeaderClick(adIndex)
    }

    private fun redirectToSellerWebpage(websiteUrl: String) {
        openUrlInChromeTab(websiteUrl)
    }

    /**
     * Each LiveData stream maps to exactly one navigation helper. Observers are bound to this
     * activity's lifecycle, so they receive events only while it is started.
     */
    private fun setupObservers() {
        viewModel.callActionLiveData.observe(this) { callSeller(it) }
        viewModel.messageActionLiveData.observe(this) { navigateToAsqPage(it) }
        viewModel.websiteActionLiveData.observe(this) { redirectToSellerWebpage(it) }
        viewModel.navigateToVipLiveData.observe(this) { navigateToVIP(it) }
    }

    private fun setupUserZoom() {
        // The survey is skipped when the activity is already finishing or the config flag is off.
        if (!isFinishing && config.isCompareUserZoomEnabled) {
            UserZoomWrapper.triggerSurveyForTag(
                this,
                getString(SurveyR.string.userZoomSurveyTagCompare),
            )
        }
    }

    private fun trackPage() {
        // Returns early on a restart after a configuration change, so rotating the screen sends no
        // second page view.
        if (isRestartedFromConfigChange) return
        analyticsTracker.sendPageView(
            "/COMPARE",
            AnalyticsPageType.COMPARE,
        )
    }

    /**
     * A member of the activity, so it can call getString and finishThePage directly.
     */
    @Composable
    fun CompareScreen(
        state: CompareViewModel.UiState,
        modifier: Modifier = Modifier,
    ) {
        val snackbarHostState = remember { SnackbarHostState() }
        // Wraps the same host state that HzScaffold and SnackbarHost use, and remember keeps one
        // instance across recompositions.
        val hzScaffoldUtil by remember { mutableStateOf(HzScaffoldUtil(snackbarHostState)) }
        HzScaffold(
            modifier = modifier,
            topBar = {
                HzModalAppBar(
                    onNavigationClick = ::finishThePage,
                    title = getString(R.StringIds.compare),
                )
            },
            snackbarHostState = snackbarHostState,
            snackBarHost = {
                SnackbarHost(hostState = snackbarHostState) { snackbarData ->
                    FeedbackToast(
                        text = hzScaffoldUtil.getSnackbarMessage(snackbarData.visuals.message),
                        modifier = Modifier.navigationBarsPadding(),
                        type = hzScaffoldUtil.getSnackbarType(snackbarData.visuals.message),
                        onClick = remember(snackbarData) { snackbarData::performAction },
                    )
                }
            },
        ) {
            // Nothing is shown while errorMessageRes is null.
            state.errorMessageRes?.also { messageRes ->
                val errorMessage = getString(messageRes)
                // Keyed on the message text, so the snackbar is launched once per distinct message
                // and is not repeated on recomposition. Indefinite duration keeps it up until it
                // is dismissed.
                LaunchedEffect(errorMessage) {
                    hzScaffoldUtil.showSnackbar(
                        errorMessage,
                        duration = SnackbarDuration.Indefinite,
                        type = TypeToast.ERROR,
                    )
                }
            }

            // While loading, the table is not composed at all, so its scroll state starts over
            // when loading ends.
            if (state.isLoading) {
                LoadingItem()
            } else {
                TableItems(state.pageItems)
            }
        }
    }

    /**
     * Overlays a compact header on a LazyColumn of rows and toggles it from the list's scroll
     * position.
     */
    @Composable
    fun TableItems(
        pageItems: List<CompareListItem>,
        modifier: Modifier = Modifier,
    ) {
        // Stays 0 until CompactHeaderRow reports its measured height through onHeightChange.
        var compactHeaderHeight by remember { mutableIntStateOf(0) }
        val listState = rememberLazyListState()
        // The compact header shows once the first item has scrolled under it, or a later item is on top.
        val shouldCompactHeaderBeOnTop: Boolean by remember {
            // Reads listState and compactHeaderHeight as state, so it re-evaluates when either
            // changes. Example: a first item 300 px tall, a 80 px compact header and a viewport
            // start offset of 0 give a limit of 220, so a scroll offset of 221 shows the compact
            // header.
            derivedStateOf {
                // Using the size of the first visible item as the header's size relies on index 0
                // being the one visible when this branch applies.
                val firstItem = listState.layoutInfo.visibleItemsInfo
                (
                    listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset >
                        (
                            (firstItem.getOrNull(0)?.size ?: 0) - compactHeaderHeight -
                                listState.layoutInfo.viewportStartOffset
                        )
                    ) ||
                    (listState.firstVisibleItemIndex != 0)
            }
        }
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the first HeaderRowItem feeds the compact header. With no HeaderRowItem in the list,
            // no compact header is drawn.
            pageItems.filterIsInstance<HeaderRowItem>().firstOrNull()?.let { header ->
                CompactHeaderRow(
                    header,
                    shouldCompactHeaderBeOnTop,
                    onClick = { onHeaderItemsClick(it) },
                    onHeightChange = { compactHeaderHeight = it },
                )
            }
            // Tall bottom padding leaves space after the last row.
            LazyColumn(
                modifier = Modifier
                    .background(hzColors.backgroundDefault)
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = Dimens.spacingS,
                    top = Dimens.spacingS,
                    end = Dimens.spacingS,
                    bottom = Dimens.spacingL,
                ),
            ) {
                // Items are keyed by position only. Both header rows send the tapped ad index to
                // onHeaderItemsClick, which forwards it to viewModel.onHeaderClick.
                items(pageItems.count()) { index ->
                    when (val item = pageItems[index]) {
                        is HeaderRowItem -> FullHeaderRow(item, onClick = { onHeaderItemsClick(it) })
                        is ActionRowItem -> ActionRow(item, onActionButtonClick = { onActionButtonClick(it) })
                        is CategoryItem -> CategoryRow(item)
                        is AttributeRowItem -> AttributeRow(item)
                    }
                }
            }
        }
    }
}
