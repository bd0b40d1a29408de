/*
 * Shows a bottom-sheet modal after an item is sold and steps through pages supplied by
 * BuyNowSoldModalViewModel. The activity reads two intent extras and passes them to the view
 * model's init. It then observes navEvent to either finish itself or open the chat conversation
 * list. UI state flows down through BottomSheetModal into Content, which shows a spinner, an error
 * banner or a pager of onboarding and purchase pages. Every button or back press flows back up as
 * an Action through doAction, and the pager only follows the page index held in the state.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.NavEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat.openConversationsList
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.FeedbackInpage
import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.TypeInpage
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIcon
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.p2ppayments.buynow.sold.BuyNowSoldModalViewModel.UIState as UiState
import com.evtetec.android.core.designsystem.compose.theme.Dimens as ComponentDimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.IconResourceIds
import unnamed.PaymentResourceIds
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

/**
 * Hosts the Compose sheet and turns the view model's navigation events into activity calls; it
 * holds no UI state of its own.
 */
class BuyNowSoldModalActivity : MpAppCompatActivity() {

    /**
     * Read lazily, so the intent is first touched inside onCreate; a missing extras bundle or key
     * yields an empty string rather than null.
     */
    private val paymentRequestId: String by lazy {
        intent.extras?.getString("horizon.p2ppayments.buynow.sold.paymentRequestId") ?: ""
    }
    /**
     * Same lazy lookup as paymentRequestId; an empty value still reaches PurchaseInfo as the image
     * model, where the placeholder painter covers load failures.
     */
    private val adImageUrl: String by lazy {
        intent.extras?.getString("horizon.p2ppayments.buynow.sold.adImageUrl") ?: ""
    }

    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this activity and
     * survives configuration changes.
     */
    internal val viewModel by viewModel<BuyNowSoldModalViewModel>()

    /**
     * Reached only through NavEvent.Close; the sheet itself refuses to hide, so finishing the
     * activity is how the modal goes away.
     */
    private fun close() {
        finish()
    }

    /**
     * Launches the conversations list as a new activity without finishing this one; the
     * conversation id may be null and is passed on unchanged.
     */
    private fun openConversation(conversationId: String?) {
        startActivity(openConversationsList(conversationId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observer and setContent are set up, so the view model has both ids
        // before the first frame reads uiState.
        viewModel.init(paymentRequestId, adImageUrl)
        // Observed with the activity as lifecycle owner, so events are delivered only while it is
        // at least started.
        viewModel.navEvent.observe(this) { event ->
            when (event) {
                is NavEvent.OpenConversation -> openConversation(event.conversationId)
                is NavEvent.Close -> close()
            }
        }

        setContent {
            HorizonTheme {
                BottomSheetModal(
                    uiState = viewModel.uiState,
                    doAction = viewModel::doAction
                )
            }
        }
    }
}

/**
 * Draws one introductory page: a fixed 270 by 180 dp illustration, a title and a description,
 * centred in a padded column.
 */
@Composable
fun OnBoardingInfo(page: UiState.OnboardingInfo) {
    Column(
        modifier = Modifier.padding(
            horizontal = Dimens.spacingS,
            vertical = Dimens.spacingM,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = page.image),
            contentDescription = page.description,
            modifier = Modifier.size(width = 270.dp, height = 180.dp),
        )

        Text(
            text = page.title,
            modifier = Modifier.padding(
                top = Dimens.spacingM,
                bottom = Dimens.spacingS,
            ),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyTitle4,
        )
        Text(
            text = page.description,
            color = hzColors.textPrimary,
            minLines = 5,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

/**
 * Draws the sale summary page: a round listing photo, the sale title, the buyer trust row, a
 * divider and the explanatory text.
 */
@Composable
fun PurchaseInfo(page: UiState.PurchaseInfo) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One painter serves as placeholder, fallback and error image, so a blank or failing URL
        // still shows the same drawable in the circle.
        val placeInListing = painterResource(ResourceIds.drawable.ad_removed_placeholder)
        placeInListing.run {
            // Clip comes before the 132 dp square size and Crop scaling fills that square, so any
            // aspect ratio ends up as a full circle.
            HzAsyncImage(
                modifier = Modifier
                    .clip(CircleShape)
                    .height(132.dp)
                    .width(132.dp),
                placeholder = placeInListing,
                fallback = placeInListing,
                error = placeInListing,
                contentScale = ContentScale.Crop,
                model = page.imageUrl,
                contentDescription = page.title,
            )
        }
        Text(
            modifier = Modifier.padding(Dimens.spacingS),
            text = page.title,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyTitle3,
        )
        TrustIndicators(page = page)

        // Separates the trust row from the divider by the large spacing step before the
        // description.
        Spacer(Modifier.size(Dimens.spacingL))
        HzDivider(
            modifier = Modifier.padding(horizontal = Dimens.spacingS),
            color = hzColors.borderLight,
        )

        Text(
            modifier = Modifier.padding(
                Dimens.spacingS,
            ),
            text = page.description,
            color = hzColors.textPrimary,
            minLines = 5,
            style = ThemeTypographyStyles.typographyBodyLarge,
        )
    }
}

/**
 * Previews call Content directly, so they render without the bottom sheet or its show animation.
 */
@Preview
@Composable
private fun OnBoardingInfo() {
    Content(
        uiState = UiState(
            isLoading = false,
            pages = listOf(
                UiState.OnboardingInfo(
                    image = PaymentResourceIds.drawable.payment_bin_intro_modal_1,
                    title = "Jullie hebben een deal",
                    description = "Vanaf nu is jouw advertentie gereserveerd voor <koper>. " +
                        "Andere kopers kunnen dus geen bod meer uitbrengen of proberen jouw aangeboden product direct te kopen." +
                        "",
                    buttonLabel = "Volgende",
                ),
            ),
        ),
        doAction = {},
    )
}

@Preview
@Composable
private fun PurchaseInfo() {
    Content(
        uiState = UiState(
            isLoading = false,
            pages = listOf(
                UiState.PurchaseInfo(
                    title = "Verkocht voor € 70,50!",
                    imageUrl = "https://images.shop.example/api/v1/images/sample.jpg",
                    soldTo = "Aan Jan",
                    rating = "4.5",
                    activeSince = "12 jaar actief",
                    description = "Gefeliciteerd met je verkoop! Je ontvangt het geld zodra <Koper> de aankoop in de afgesproken staat heeft ontvangen." +
                        " We hebben het verzendlabel voor je klaargezet in de chat",
                    buttonLabel = "Volgende",
                ),
            ),
        ),
        doAction = {},
    )
}

/**
 * Wraps Content in a modal bottom sheet that opens on entry and cannot be dismissed by swiping or
 * tapping outside.
 */
@Composable
fun BottomSheetModal(
    uiState: UiState,
    doAction: (BuyNowSoldModalViewModel.Action) -> Unit,
) {
    // confirmValueChange rejects every move to Hidden, so drags and scrim taps cannot close the
    // sheet; skipHalfExpanded sends show() straight to fully expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.Hidden },
        skipHalfExpanded = true,
    )
    // Keyed on Unit, so the sheet is shown once when first composed and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        modalSheetState.show()
    }

    val modalShape = RoundedCornerShape(topStart = Dimens.spacingS, topEnd = Dimens.spacingS)

    // The sheet content is the real UI; the background content slot only hosts the back handler.
    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = modalShape,
        sheetContent = {
            Content(
                uiState = uiState,
                doAction = doAction,
            )
        },
        content = {
            BackHandler(
                onBack = { doAction(BuyNowSoldModalViewModel.Action.Close) },
            )
        },
    )
}

/**
 * Chooses between loading, error and paged content, and keeps the pager in step with the page
 * index from the view model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    uiState: UiState,
    doAction: (BuyNowSoldModalViewModel.Action) -> Unit,
) {
    // pageCount is a lambda, so the pager picks up a new pages list without being recreated.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { uiState.pages.size },
    )

    // Restarts whenever currentPageId changes, for example from 0 to 1 after the footer button,
    // and animates the pager to that page.
    LaunchedEffect(uiState.currentPageId) {
        pagerState.animateScrollToPage(uiState.currentPageId)
    }

    Surface(
        modifier = Modifier.animateContentSize(),
    ) {
        // Branch order gives priority: isLoading wins even when errorMessage is set, and pages are
        // drawn only when neither applies.
        when {
            uiState.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.spacingL)
                        .wrapContentSize(Alignment.Center),
                    color = hzColors.signalActionDefault,
                )
            }
            uiState.errorMessage != null -> {
                FeedbackInpage(
                    subText = uiState.errorMessage,
                    modifier = Modifier.fillMaxWidth(),
                    type = TypeInpage.ERROR,
                )
            }

            else -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // TopBar comes first so the close icon sits above the pager.
                    TopBar(uiState, doAction)

                    // userScrollEnabled is false, so swipes do nothing and pages change only
                    // through currentPageId in the state.
                    HorizontalPager(
                        state = pagerState,
                        userScrollEnabled = false,
                        modifier = Modifier.padding(
                            top = Dimens.spacingM,
                        ),
                    ) { page ->
                        when (val currentPage = uiState.pages[page]) {
                            is UiState.OnboardingInfo -> OnBoardingInfo(currentPage)
                            is UiState.PurchaseInfo -> PurchaseInfo(currentPage)
                        }
                    }

                    // The dot row is only drawn for multi-page flows; single-page flows get the
                    // close icon in TopBar instead.
                    if (!uiState.isSinglePage) {
                        DotsIndicator(
                            totalDots = uiState.pages.size,
                            selectedIndex = pagerState.currentPage,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                    }

                    // The button label comes from uiState.currentPage, so it changes with the
                    // state rather than with the pager's scroll position.
                    Footer(uiState.currentPage.buttonLabel, doAction)
                }
            }
        }
    }
}

/**
 * Draws one small circle per page in a row and highlights the one at selectedIndex; for example, 3
 * dots with selectedIndex 1 colour only the middle dot.
 */
@Composable
private fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended here, so its centring alignment and this padding both
    // apply.
    LazyRow(modifier = modifier.padding(Dimens.spacingS)) {
        items(totalDots) { index ->
            Box(
                modifier = Modifier
                    .size(Dimens.spacingXs)
                    .clip(CircleShape)
                    .background(
                        if (index == selectedIndex) hzColors.signalActionDefault else hzColors.borderLight,
                    ),
            )
            // Gap between dots, none after the last one.
            if (index != totalDots - 1) {
                // With 3 dots, spacers follow indices 0 and 1, giving two gaps and no trailing
                // space.
                Spacer(modifier = Modifier.size(Dimens.spacingXxxs))
            }
        }
    }
}

/**
 * Previews the error branch: loading is off and errorMessage is set, so FeedbackInpage is drawn
 * instead of the pager.
 */
@Preview
@Composable
private fun ErrorMessage() {
    Content(
        uiState = UiState(
            isLoading = false,
            errorMessage = "Something went wrong",
        ),
        doAction = {},
    )
}

/**
 * Bottom area of every page: a divider, then a full-width button followed by fixed spacing.
 */
@Composable
private fun Footer(buttonLabel: String, doAction: (BuyNowSoldModalViewModel.Action) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HzDivider(
            color = hzColors.borderLight,
        )
        Spacer(Modifier.size(Dimens.spacingS))
        // Every press sends NextPage no matter which page is shown; what happens on the last page
        // is up to the view model.
        HzButton(
            modifier = Modifier
                .padding(
                    horizontal = Dimens.spacingS,
                )
                .fillMaxWidth(),
            text = buttonLabel,
            onClick = { doAction(BuyNowSoldModalViewModel.Action.NextPage) },
        )
        Spacer(Modifier.size(Dimens.spacingL))
    }
}

/**
 * Keeps a row of fixed height at the top in every case, so page content starts at the same place
 * whether or not the close icon is drawn.
 */
@Composable
private fun TopBar(
    uiState: UiState,
    doAction: (BuyNowSoldModalViewModel.Action) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.spacingXxs,
                vertical = Dimens.spacingXxxs,
            )
            .height(ComponentDimens.rowMinHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a single-page flow gets a close icon; multi-page flows have no close icon here and
        // rely on back or the footer.
        if (uiState.isSinglePage) {
            NavigationIcon(
                navigationIconType = NavigationIconType.CLOSE,
                titleColor = hzColors.brandTertiary,
                onNavigationClick = { doAction(BuyNowSoldModalViewModel.Action.Close) },
            )
        }
    }
}

/**
 * Shows who bought the item, the buyer's rating in a rounded chip with a star, and how long they
 * have been active with a calendar icon.
 */
@Composable
private fun TrustIndicators(page: UiState.PurchaseInfo) {
    Row(
        modifier = Modifier.padding(
            Dimens.spacingXxxs,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.padding(Dimens.spacingXxxs),
            text = page.soldTo,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // Clip runs before background, so the light fill takes the rounded corners; the horizontal
        // padding sits inside the fill.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.spacingXxxs))
                .background(hzColors.backgroundLight)
                .padding(
                    horizontal = Dimens.spacingXxxxs,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.padding(Dimens.spacingXxxs),
                text = page.rating,
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )
            Image(
                modifier = Modifier.size(ComponentDimens.inlineIconSize),
                painter = painterResource(id = IconResourceIds.drawable.star_filled_action_bar),
                contentDescription = page.rating,
            )
        }
        // Spaces the rating chip apart from the activity group that follows.
        Spacer(modifier = Modifier.size(Dimens.spacingXs))
        Image(
            modifier = Modifier.size(ComponentDimens.inlineIconSize),
            painter = painterResource(id = IconResourceIds.drawable.calendar),
            contentDescription = page.activeSince,
        )
        Text(
            modifier = Modifier.padding(Dimens.spacingXxxs),
            text = page.activeSince,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodySmall,
        )
    }
}
