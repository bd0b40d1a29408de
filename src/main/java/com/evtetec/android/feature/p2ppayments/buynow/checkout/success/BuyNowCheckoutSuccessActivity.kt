/*
 * Shows the outcome screen of a buy-now checkout payment and routes the user onward. The activity
 * reads a payment request id from its intent, passes it to a Koin-provided
 * BuyNowCheckoutSuccessViewModel, and turns that ViewModel's navEvent stream into browser, chat,
 * failed-checkout or close navigation. The Compose screen renders a UiState and sends each user
 * gesture back as an Action through one doAction callback, keeping little local state beyond the
 * snackbar host. A spinner covers loading, and isPending swaps the header text and image and hides
 * the details and what-happens-next sections.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.success

import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat.openConversationsList
import com.evtetec.android.core.navigation.feature.p2ppayments.NavigationActionsP2PPayments
import com.evtetec.android.core.ui.activity.MpAppCompatActivity
import nl.brisabex.android.utils.BrowserUtils.openUrlInBrowser
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.FeedbackBadge
import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.TypeBadge
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessViewModel.Action
import com.evtetec.android.feature.p2ppayments.buynow.checkout.success.BuyNowCheckoutSuccessViewModel.UiState
import kotlin.collections.listOf
import unnamed.CommonR
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import com.evtetec.android.core.designsystem.compose.theme.IconSizes
import unnamed.IconsR
import unnamed.R
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.textResource

/**
 * Hosts the screen; every navigation decision arrives from the ViewModel as a NavEvent rather than
 * being made inside the composables.
 */
class BuyNowCheckoutSuccessActivity : MpAppCompatActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives configuration
     * changes while the activity itself is recreated.
     */
    private val viewModel: BuyNowCheckoutSuccessViewModel by viewModel()

    /**
     * Resolved lazily on first access, which happens in onCreate; when the intent has no extras or
     * no string under PAYMENT_REQUEST_ID, orEmpty turns the null into an empty string instead of
     * failing.
     */
    val paymentRequestId: String by lazy {
        intent.extras?.getString(PAYMENT_REQUEST_ID).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change, so the
        // retained ViewModel can receive init more than once with the same id.
        viewModel.init(paymentRequestId)

        // Observed with the activity as lifecycle owner, so events are handled only while the
        // activity is at least started, and the observer is removed on destroy. Each NavEvent type
        // maps to exactly one handler; OpenUrl leaves this screen open, while the other three can
        // end it.
        viewModel.navEvent.observe(this) { event ->
            when (event) {
                is BuyNowCheckoutSuccessViewModel.NavEvent.OpenUrl -> openUrl(event)
                is BuyNowCheckoutSuccessViewModel.NavEvent.OpenConversation -> navigateToConversationScreen(event.conversationId)
                is BuyNowCheckoutSuccessViewModel.NavEvent.PaymentFailed -> navigateToPaymentFailed(event.adId)
                is BuyNowCheckoutSuccessViewModel.NavEvent.Close -> finish()
            }
        }

        // doAction is passed as a bound function reference, so every tap in the UI reaches the
        // ViewModel directly, and uiState is handed to the screen as the value to render.
        setContent {
            BuyNowCheckoutSuccessScreen(viewModel.uiState, viewModel::doAction)
        }
    }

    /**
     * Finishes after starting the conversation list so that pressing back there does not return to
     * this result screen.
     */
    private fun navigateToConversationScreen(conversationId: String) {
        startActivity(openConversationsList(conversationId))
        finish()
    }

    /**
     * A null adId cannot build the checkout intent, so the event is ignored and this screen stays
     * open. Otherwise the checkout is reopened for that ad with isPaymentFailed set, and this
     * screen is finished.
     */
    private fun navigateToPaymentFailed(adId: String?) {
        if (adId == null) {
            return
        }
        startActivity(NavigationActionsP2PPayments.openBuyNowCheckout(adId, isPaymentFailed = true))
        finish()
    }

    /**
     * Hands the URL to the shared browser helper with this activity as context; unlike the other
     * handlers it does not finish, so back returns here.
     */
    private fun openUrl(action: BuyNowCheckoutSuccessViewModel.NavEvent.OpenUrl) {
        openUrlInBrowser(action.url, this)
    }

    companion object {
        /**
         * Extras key read by paymentRequestId; the intent that starts this screen must store the
         * id as a String under exactly this key.
         */
        private const val PAYMENT_REQUEST_ID = "horizon.p2ppayments.buynow.checkout.success.paymentRequestId"
    }
}

/**
 * Everything drawn comes from uiState and every gesture goes out through doAction, so apart from
 * snackbar plumbing the screen can be driven by a fixed UiState and an empty lambda, as the
 * preview does.
 */
@Composable
internal fun BuyNowCheckoutSuccessScreen(uiState: UiState, doAction: (Action) -> Unit, modifier: Modifier = Modifier) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Both the host state and the HzScaffoldUtil wrapping it are remembered, so they live as long
    // as this composable stays in composition. The same host is shared by the effect below and by
    // the SnackbarHost in the modal.
    val hzScaffoldUtil by remember { mutableStateOf(HzScaffoldUtil(snackbarHostState)) }

    // The effect below is keyed only on the message, so without this it would keep calling the
    // doAction it captured when it started; this reference always points at the newest callback.
    val latestDoAction by rememberUpdatedState(doAction)

    // Keyed on the message text: a new message cancels any running effect and shows the new one,
    // while recomposition with an unchanged message does not show it again. When errorMessage
    // becomes null, the effect leaves composition and is cancelled.
    uiState.errorMessage?.let { errorMessage ->
        LaunchedEffect(errorMessage) {
            // Indefinite duration means the call suspends until the snackbar is dismissed or its
            // action is performed; it never times out on its own.
            when (hzScaffoldUtil.showSnackbar(errorMessage, type = TypeToast.ERROR, duration = SnackbarDuration.Indefinite)) {
                // SnackbarResult has only these two values, so whichever way the snackbar ends,
                // the ViewModel is told that the error was dismissed.
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> {
                    latestDoAction(Action.ErrorDismissed)
                }
            }
        }
    }

    // The close icon sends Action.Close instead of finishing the activity itself; the activity
    // only closes when a Close NavEvent comes back.
    HzModal(
        title = stringResource(id = R.string.buyNowCheckoutModalTitle),
        navigationIconType = NavigationIconType.CLOSE,
        onNavigationClick = { doAction(Action.Close) },
        snackBarHost = {
            SnackbarHost(snackbarHostState) { data ->
                hzScaffoldUtil.Snackbar(data)
            }
        },
        {},
        modifier = modifier,
        content = {
            if (uiState.loading) {
                // While loading, the spinner replaces all content; the fill modifiers stretch its
                // box across the modal, and wrapContentSize then centers the indicator at its own
                // size.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(Dimens.spacingS)
                        .wrapContentSize(Alignment.Center),
                    color = getHzColors().signalActionDefault,
                )
            } else {
                // Each section decides for itself whether to render, so the pending and expanded
                // states only change what each child emits, while both dividers are always drawn.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.size(Dimens.spacingM))
                    HeaderSection(uiState = uiState, doAction = doAction)
                    DetailsSection(uiState = uiState, doAction = doAction)
                    Divider()
                    WhatNowSection(uiState = uiState)
                    Divider()
                    FooterSection(doAction = doAction)
                }
            }
        },
    )
}

/**
 * Emits nothing in the pending state. Otherwise it shows either the toggle button or, once
 * isDetailsExpanded is true, the product and price rows in place of the button.
 */
@Composable
private fun DetailsSection(uiState: UiState, doAction: (Action) -> Unit) {
    if (uiState.isPending) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The collapsed branch shows only the button; tapping it sends ToggleDetails, and the
        // expanded content appears once the next UiState has isDetailsExpanded set.
        if (!uiState.isDetailsExpanded) {
            DetailsToggleButton(doAction, Modifier.align(Alignment.Start))
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(Dimens.spacingM))
                Divider()
                ProductRow(uiState)
                Spacer(modifier = Modifier.height(Dimens.spacingS))
                PriceBreakdownRow(uiState)
                Spacer(modifier = Modifier.height(Dimens.spacingM))
            }
        }
    }
}

/**
 * Padding is applied before clickable, so the tap area covers only the text and icon and not the
 * padding around them. The caller passes an alignment modifier from its Column scope, which is why
 * the parameter is chained first.
 */
@Composable
private fun DetailsToggleButton(doAction: (Action) -> Unit, modifier: Modifier = Modifier) {
    val colors = getHzColors()
    Row(
        modifier = modifier.padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingM).clickable {
            doAction(Action.ToggleDetails)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.buyNowCheckoutShowDetails),
            color = colors.signalActionDefault,
            style = ThemeTypographyStyles.typographyBodyRegularStrong,
        )
        Icon(
            painter = painterResource(id = IconsR.drawable.arrow_down),
            contentDescription = stringResource(id = R.string.buyNowCheckoutShowDetails),
            modifier = Modifier.size(IconSizes.inlineIconSize),
            tint = colors.signalActionDefault,
        )
    }
}

/**
 * Shown in every non-loading state, pending included; the FAQ text and the chat bot button send
 * Action.Faq and Action.ChatBot and do nothing else locally.
 */
@Composable
private fun FooterSection(doAction: (Action) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingM)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.buyNowCheckoutFAQTitle),
            color = getHzColors().textPrimary,
            style = ThemeTypographyStyles.typographyTitle4,
        )
        HzClickableText(
            textResource(R.string.buyNowCheckoutFAQDescription),
            ThemeTypographyStyles.typographyBodyRegular,
            Modifier.padding(top = Dimens.spacingXxs, bottom = Dimens.spacingS),
            { doAction(Action.Faq) },
            textColor = getHzColors().textPrimary,
        )
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.buyNowCheckoutChatBotButton),
            iconId = IconsR.drawable.quickresponse,
            type = TypeButton.SECONDARY,
            onClick = { doAction(Action.ChatBot) },
        )
    }
}

/**
 * Three resources are picked from isPending, so one layout serves both states; the view messages
 * button appears in either state.
 */
@Composable
private fun HeaderSection(uiState: UiState, doAction: (Action) -> Unit) {
    val title: Int = if (uiState.isPending) R.string.buyNowCheckoutPendingTitle else R.string.buyNowCheckoutSuccessTitle
    val description: Int = if (uiState.isPending) R.string.buyNowCheckoutPendingDescription else R.string.buyNowCheckoutSuccessDescription
    val imageId: Int = if (uiState.isPending) R.drawable.payment_pending else R.drawable.payment_success_mobile
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingS),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The title takes 65% of the row width, and SpaceBetween pushes the fixed 140 dp image
            // to the far end of the row.
            Text(
                text = stringResource(id = title),
                modifier = Modifier.fillMaxWidth(0.65f),
                color = getHzColors().textPrimary,
                style = ThemeTypographyStyles.typographyTitle1,
                textAlign = TextAlign.Start,
            )
            Image(
                painter = painterResource(id = imageId),
                contentDescription = stringResource(id = R.string.buyNowCheckoutSuccessTitle),
                modifier = Modifier.size(140.dp, 140.dp),
            )
        }
        Text(
            text = stringResource(id = description),
            modifier = Modifier.padding(Dimens.spacingS),
            color = getHzColors().textPrimary,
            style = ThemeTypographyStyles.typographyBodyLarge,
            textAlign = TextAlign.Start,
        )
        HzButton(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingS)
                .fillMaxWidth(),
            text = stringResource(id = R.string.buyNowCheckoutViewMessages),
            iconId = IconsR.drawable.quickresponse,
            onClick = { doAction(Action.ViewMessages) },
        )
        // Only in the pending state, where DetailsSection emits nothing, does a spacer separate
        // the button from the divider that follows.
        if (uiState.isPending) {
            Spacer(modifier = Modifier.size(Dimens.spacingM))
        }
    }
}

/**
 * Renders with a fixed sample UiState; because loading is true, this preview draws only the
 * progress indicator, and the price data is not displayed.
 */
@Preview(device = Devices.PIXEL, heightDp = 1350)
@Composable
private fun Preview() {
    val uiState = UiState(
        name = "Microsoft Xbox One S 1TB met controller en 2 spellen",
        loading = true,
        priceBreakDownList = listOf(
            UiState.PriceItem(
                title = "Aankoopbedrag",
                price = "€ 275,00",
            ),
            UiState.PriceItem(
                title = "Kopersbescherming",
                price = "€ 13,75",
            ),
            UiState.PriceItem(
                title = "Bezorgkosten",
                price = "-",
            ),
            UiState.PriceItem(
                title = "Servicekosten",
                price = "€ 0,40",
            ),
        ),
        totalPrice = UiState.PriceItem(
            title = "Totaal",
            price = "€ 293,14",
        ),
        isPending = false,
    )
    BuyNowCheckoutSuccessScreen(uiState = uiState, doAction = {})
}

/**
 * Lists each breakdown item in the regular style, then the total in a larger strong style after a
 * gap. A null list skips straight to the total, and a null total is dropped by PriceRow.
 */
@Composable
private fun PriceBreakdownRow(uiState: UiState) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.buyNowCheckoutOverviewTitle),
            color = getHzColors().textPrimary,
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        uiState.priceBreakDownList?.forEach {
            PriceRow(it, ThemeTypographyStyles.typographyBodyRegular)
        }
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        PriceRow(uiState.totalPrice, ThemeTypographyStyles.typographyBodyLargeStrong)
    }
}

@Composable
private fun PriceRow(
    model: UiState.PriceItem?,
    textStyle: TextStyle,
) {
    // Returns without emitting anything for a null item, which lets callers pass the optional
    // totalPrice unchecked.
    if (model == null) {
        return
    }

    // SpaceBetween places the title at the start and the price at the end of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingXxxs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = model.title,
            color = getHzColors().textPrimary,
            style = textStyle,
        )
        Text(
            text = model.price,
            color = getHzColors().textPrimary,
            style = textStyle,
        )
    }
}

@Composable
private fun ProductRow(uiState: UiState) {
    // Both name and reservedDate must be present, or the whole product block, badge included, is
    // skipped; the checks also smart-cast them to non-null String for the badge and text below.
    if (uiState.name == null) return
    if (uiState.reservedDate == null) return
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(Dimens.spacingM))
        FeedbackBadge(text = uiState.reservedDate, type = TypeBadge.SUCCESS)
        Card(modifier = Modifier.padding(vertical = Dimens.spacingS)) {
            Row(
                modifier = Modifier.padding(end = Dimens.spacingS),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image gets a fixed 60 by 60 dp slot and is cropped to fill it; the same
                // placeholder drawable is used while loading and when loading fails.
                HzAsyncImage(
                    model = uiState.imageUrl,
                    contentDescription = uiState.name,
                    modifier = Modifier.height(60.dp).width(60.dp),
                    placeholder = painterResource(id = CommonR.drawable.ad_removed_placeholder),
                    error = painterResource(id = CommonR.drawable.ad_removed_placeholder),
                    contentScale = ContentScale.Crop,
                )
                // weight(1f) gives the name all the width left after the image and spacing, and
                // long names are cut to one line with an ellipsis.
                Text(
                    text = uiState.name,
                    modifier = Modifier.weight(1f),
                    color = getHzColors().textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * One row of the what-happens-next list: a round icon followed by a bold title and a body text;
 * the title also serves as the icon's content description.
 */
@Composable
private fun WhatNowRow(
    @DrawableRes icon: Int,
    title: String,
    body: String,
) {
    Row(
        modifier = Modifier
            .padding(Dimens.spacingS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters: size sets the 32 dp box, clip and background fill it as a
        // circle, and the padding after them shrinks only the drawn glyph inside that circle.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = title,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(getHzColors().signalActionFeedbackInverse)
                .padding(Dimens.spacingXxxxs),
            tint = getHzColors().backgroundDefaultInverse,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = Dimens.spacingS),
                color = getHzColors().textPrimary,
                style = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
            Text(
                text = body,
                modifier = Modifier
                    .padding(start = Dimens.spacingS, top = Dimens.spacingXxs),
                color = getHzColors().textPrimary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
        }
    }
}

/**
 * Hidden in the pending state; otherwise it shows a heading and three fixed steps whose icons and
 * strings all come from resources.
 */
@Composable
private fun WhatNowSection(uiState: UiState) {
    if (uiState.isPending) {
        return
    }

    Column(
        modifier = Modifier
            .padding(vertical = Dimens.spacingM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.buyNowCheckoutHappensNextTitle),
            modifier = Modifier.padding(horizontal = Dimens.spacingS),
            color = getHzColors().textPrimary,
            style = ThemeTypographyStyles.typographyTitle4,
        )
        WhatNowRow(
            icon = IconsR.drawable.password,
            title = stringResource(id = R.string.buyNowCheckoutHappensNextSubTitle1),
            body = stringResource(id = R.string.buyNowCheckoutHappensNextDescription1),
        )
        WhatNowRow(
            icon = IconsR.drawable.package_icon,
            title = stringResource(id = R.string.buyNowCheckoutHappensNextSubTitle2),
            body = stringResource(id = R.string.buyNowCheckoutHappensNextDescription2),
        )
        WhatNowRow(
            icon = IconsR.drawable.payment_init,
            title = stringResource(id = R.string.buyNowCheckoutHappensNextSubTitle3),
            body = stringResource(id = R.string.buyNowCheckoutHappensNextDescription3),
        )
    }
}
