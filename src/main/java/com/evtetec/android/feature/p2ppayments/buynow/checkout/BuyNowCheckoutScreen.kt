/*
 * Draws a buy-now checkout modal in Compose from a BuyNowCheckoutModel and sends every user
 * interaction back as a ViewAction through doAction. The only state kept here is a snackbar host
 * and a scroll state. BuyNowCheckoutScreen shows an error snackbar and wraps everything in
 * HzModal. It shows a spinner while loading; otherwise ModalContent stacks the product, buyer
 * protection, address, shipping, optional pickup point, price overview, bank, terms, pay button
 * and logo sections. SelectorRow reports where its title sits through UpdatePositionsAction, and
 * ModalContent later reads those positions from uiState.getFields() to scroll to a field with an
 * error when scrollToErrorKey changes. Dismissing the snackbar is reported with
 * ErrorMessageDismissedAction, and the screen reacts to the model it is given next.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.FeedbackInpage
import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.TypeInpage
import com.evtetec.android.core.designsystem.compose.TypeToast
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.p2ppayments.buynow.checkout.BuyNowCheckoutViewModel.ViewAction

import unnamed.AppR
import unnamed.BuyNowCheckoutModel
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.FeatureR
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.IconR
import com.evtetec.android.core.designsystem.compose.theme.Dimens as ResourceIdsSize
import unnamed.getPreviewModel
import unnamed.ThemeTypographyStyles as Typography

/**
 * Entry point of the checkout modal; it decides nothing itself and routes close, back, header link
 * and content actions to doAction.
 */
@Composable
fun BuyNowCheckoutScreen(uiState: BuyNowCheckoutModel?, modifier: Modifier = Modifier, doAction: (ViewAction) -> Unit) {
    // A null model renders nothing at all, not even the modal frame or snackbar host.
    if (uiState == null) return

    // The host survives recomposition, so a snackbar already showing is not lost when uiState
    // changes.
    val snackbarHostState =
        remember { SnackbarHostState() }
    // HzScaffoldUtil is built once around the same host that SnackbarHost below observes, so
    // showSnackbar calls appear in this modal.
    val hzScaffoldUtil by remember { mutableStateOf(HzScaffoldUtil(snackbarHostState)) }
    // The LaunchedEffect below is not restarted when only doAction changes, so it reads the latest
    // lambda through this state instead of the one captured when it started.
    val latestDoAction by rememberUpdatedState(newValue = doAction)

    // The effect is keyed on the message text: a different message cancels the running snackbar
    // coroutine and starts a new one, while recomposing with the same text does not show it again.
    uiState.errorMessage?.let { errorMessage ->
        LaunchedEffect(errorMessage) {
            // With an indefinite duration this call suspends until the user dismisses the snackbar
            // or taps its action.
            val result = hzScaffoldUtil.showSnackbar(
                message = errorMessage,
                duration = SnackbarDuration.Indefinite,
                type = TypeToast.ERROR,
            )
            // Both outcomes lead to the same action, so the model is told either way; if the
            // coroutine is cancelled first, because the message changed or became null, no
            // dismissed action is sent.
            when (result) {
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> {
                    latestDoAction.invoke(ViewAction.ErrorMessageDismissedAction)
                }
            }
        }
    }

    // System back sends the same CloseAction as the close icon, leaving closing to whoever handles
    // the action.
    BackHandler { doAction(ViewAction.CloseAction) }

    HzModal(
        title = stringResource(FeatureR.string.buyNowCheckoutModalTitle),
        navigationIconType = NavigationIconType.CLOSE,
        onNavigationClick = { doAction(ViewAction.CloseAction) },
        snackBarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> hzScaffoldUtil.Snackbar(snackbarData) },
            )
        },
        {},
        modifier = modifier,
        headerActions = {
            Text(
                text = stringResource(FeatureR.string.buyNowCheckoutHowItWorks),
                modifier = Modifier
                    .clickable {
                        // Sends the same action as the underlined "more info" link in
                        // BuyerProtectionRow.
                        doAction(ViewAction.OpenBpInfoModalAction)
                    }
                    .padding(horizontal = Dimens.spacingXxs, vertical = Dimens.spacingS),
                color = hzColors.signalActionDefault,
                style = Typography.typographyBodyRegularStrong,
            )
        },
        content = {
            if (uiState.loading) {
                // While loading, ModalContent leaves composition, so its remembered scroll state
                // is dropped and the content opens scrolled to the top once loading ends.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(Dimens.spacingS)
                        .wrapContentSize(align = Alignment.Center),
                    color = hzColors.signalActionDefault,
                )
            } else {
                // Receives the raw doAction rather than latestDoAction; it is passed down again on
                // each recomposition.
                ModalContent(uiState, doAction)
            }
        },
    )
}

/**
 * One buyer protection bullet, a tinted checkmark followed by the text; the icon reuses the text
 * as its content description.
 */
@Composable
private fun BuyerProtectionDescriptionItem(text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = IconR.drawable.checkmark_mileage),
            contentDescription = text,
            modifier = Modifier
                .padding(end = Dimens.spacingXs)
                .height(ResourceIdsSize.inlineIconSize)
                .width(ResourceIdsSize.inlineIconSize),
            colorFilter = ColorFilter.tint(color = hzColors.signalInfoDefault),
        )
        Text(
            text = text,
            modifier = Modifier.padding(end = Dimens.spacingXs),
            color = hzColors.signalInfoDefault,
            overflow = TextOverflow.Ellipsis,
            style = Typography.typographyBodyRegular,
        )
    }
}

/**
 * Fixed buyer protection panel built only from string resources; its single interaction is the
 * "more info" link.
 */
@Composable
private fun BuyerProtectionRow(doAction: (ViewAction) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingXs),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(
                color = hzColors.buttonPrimaryHoverInverse,
                shape = RoundedCornerShape(Dimens.spacingXxs),
            )
            .fillMaxWidth()
            .padding(Dimens.spacingS),
    ) {
        Text(
            text = stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionTitle),
            modifier = Modifier.padding(bottom = Dimens.spacingXs),
            color = hzColors.signalInfoDefault,
            style = Typography.typographyBodyLargeStrong,
        )
        BuyerProtectionDescriptionItem(
            stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionDescription1),
        )
        BuyerProtectionDescriptionItem(
            stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionDescription2),
        )
        BuyerProtectionDescriptionItem(
            stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionDescription3),
        )
        Text(
            text = stringResource(FeatureR.string.buyNowCheckoutBuyerProtectionMoreInfo),
            modifier = Modifier
                .padding(top = Dimens.spacingXs)
                .clickable {
                    // Opens the same info modal as the header's "how it works" text.
                    doAction(ViewAction.OpenBpInfoModalAction)
                },
            color = hzColors.signalInfoDefault,
            textDecoration = TextDecoration.Underline,
            style = Typography.typographyBodySmall,
        )
    }
}

/**
 * Scrollable body of the modal; it lays out the sections in a fixed order and handles scrolling to
 * the first field with an error.
 */
@Composable
private fun ModalContent(uiState: BuyNowCheckoutModel, doAction: (ViewAction) -> Unit) {
    val scrollState = rememberScrollState()
    // Scrolls to the first field that has both an error and a known position.
    uiState.scrollToErrorKey?.run {
        // Runs again only when scrollToErrorKey changes value, so emitting the same key twice does
        // not scroll twice; a null key removes the effect.
        LaunchedEffect(uiState.scrollToErrorKey) {
            // The order returned by getFields decides which field wins when several have errors;
            // null entries are skipped.
            uiState.getFields().forEach {
                it?.apply {
                    this.position?.let { y ->
                        this.errorMessage?.run {
                            // The position is the Float top that SelectorRow measured for the
                            // field's title inside this column, truncated to pixels, e.g. 812.6f
                            // scrolls to 812.
                            scrollState.animateScrollTo(y.toInt())
                            // Leaves the whole effect after the first match, so at most one scroll
                            // animation runs per key.
                            return@LaunchedEffect
                        }
                    }
                }
            }
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(state = scrollState)
            .padding(Dimens.spacingS),
    ) {
        // An optional page-level error banner is shown above every other section.
        uiState.pageError?.let { pageError ->
            FeedbackInpage(
                pageError.subText,
                Modifier.fillMaxWidth(),
                pageError.text,
                TypeInpage.ERROR,
            )
        }

        // Omitted entirely when the model has no name or no ad price.
        ProductRow(uiState)

        Spacer(Modifier.height(Dimens.spacingS))

        // The buyer protection panel is always shown, whatever the model holds.
        BuyerProtectionRow(doAction)

        Spacer(Modifier.height(Dimens.spacingM))

        // The address title reports its y position as addressItemPosition, which is what lets an
        // address error be scrolled to.
        SelectorRow(
            icon = uiState.address.icon,
            rowTitle = FeatureR.string.buyNowCheckoutAddressTitle,
            buttonTitle = uiState.address.title,
            buttonSubTitle = uiState.address.subtitle,
            errorText = uiState.address.errorMessage,
            onPosition = { y ->
                doAction(ViewAction.UpdatePositionsAction(addressItemPosition = y))
            },
            onClick = {
                doAction(ViewAction.OpenAddressSelectionAction)
            },
        )

        Spacer(Modifier.height(Dimens.spacingM))

        // The shipping title is always shown; the options under it come from
        // uiState.shippingOptions.
        ShippingSelectorRow(uiState, doAction)

        Spacer(Modifier.height(Dimens.spacingM))

        // The pickup point section appears only when the model has a service point; its spacer
        // sits inside this block so no extra gap is left when it is absent.
        uiState.servicePoint?.run {
            SelectorRow(
                icon = this.icon,
                rowTitle = FeatureR.string.buyNowCheckoutPickupPointTitle,
                buttonTitle = this.title,
                buttonSubTitle = this.subtitle,
                errorText = this.errorMessage,
                onPosition = { y ->
                    doAction(ViewAction.UpdatePositionsAction(servicePointItemPosition = y))
                },
                onClick = {
                    doAction(ViewAction.OpenServicePointSelectionAction)
                },
            )
            Spacer(Modifier.height(Dimens.spacingM))
        }

        // Draws nothing unless both the total price and the breakdown list are present.
        PriceBreakdownRow(uiState)

        Spacer(Modifier.height(Dimens.spacingM))

        // This row has no rowTitle, and SelectorRow only reports a position through its title, so
        // the bank row never sends UpdatePositionsAction.
        SelectorRow(
            icon = AppR.drawable.ideal,
            buttonTitle = uiState.bank.title,
            errorText = uiState.bank.errorMessage,
            onClick = { doAction(ViewAction.OpenBankSelectionAction) },
        )

        Spacer(Modifier.height(Dimens.spacingS))

        TermsAndConditionsRow(uiState, doAction)

        Spacer(Modifier.height(Dimens.spacingS))

        // Disappears when no total price is available, leaving no way to pay from this screen.
        PayButton(uiState, onClick = { doAction(ViewAction.PayButtonClickedAction) })

        OBPLogo()
    }
}

/**
 * Footer that centres a small caption before a fixed-height logo; the logo reuses the caption
 * string as its content description.
 */
@Composable
private fun OBPLogo() {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingS),
    ) {
        Text(
            text = stringResource(FeatureR.string.buyNowCheckoutObpPrefix),
            modifier = Modifier.padding(horizontal = Dimens.spacingXxxs),
            color = hzColors.textSecondary,
            style = Typography.typographyBodyMicro,
        )
        Image(
            painter = painterResource(id = AppR.drawable.logo_online_paymentplatform),
            contentDescription = stringResource(FeatureR.string.buyNowCheckoutObpPrefix),
            modifier = Modifier.height(12.dp),
        )
    }
}

/**
 * Full-width pay button whose label is built from a string resource formatted with the total price
 * string.
 */
@Composable
private fun PayButton(model: BuyNowCheckoutModel, onClick: () -> Unit) {
    val payPrice = model.totalPrice?.price
    // Returns before emitting anything, so no empty button is shown when the total or its price is
    // null.
    if (payPrice == null) return
    val payText = stringResource(FeatureR.string.buyNowCheckoutPayButtonText, payPrice)
    Box(contentAlignment = Alignment.TopStart) {
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            text = payText,
            onClick = { onClick() },
        )
    }
}

/**
 * Product summary with image, name and ad price; both text values are required, and without either
 * the section, including its title, is skipped.
 */
@Composable
private fun ProductRow(model: BuyNowCheckoutModel) {
    model.name ?: return
    model.adPriceString ?: return
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        RowTitle(stringResource(FeatureR.string.buyNowCheckoutBankPaymentProductTitle))
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(end = Dimens.spacingS),
        ) {
            // A null or failed image URL falls back to the same placeholder used while loading.
            HzAsyncImage(
                model = model.imageUrl,
                contentDescription = model.name,
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = AppR.drawable.ad_removed_placeholder),
                error = painterResource(id = AppR.drawable.ad_removed_placeholder),
            )
            // The weight gives the name the leftover width, so a long name is cut to one
            // ellipsised line while the price stays fully visible.
            Text(
                text = model.name,
                modifier = Modifier.weight(1f),
                color = hzColors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.typographyBodyLarge,
            )
            Text(
                text = model.adPriceString,
                color = hzColors.textPrimary,
                style = Typography.typographyBodyRegularStrong,
            )
        }
    }
}

/**
 * Shared section heading; callers can add modifiers, which are applied before the vertical
 * padding.
 */
@Composable
private fun RowTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        title,
        modifier = modifier.padding(vertical = Dimens.spacingS),
        color = hzColors.textPrimary,
        style = Typography.typographyBodyLargeStrong,
    )
}

/**
 * Emits up to three siblings straight into the caller's layout (title, bordered clickable row,
 * error line) with no wrapper, so the caller's spacing applies between them and the modifier
 * reaches only the bordered row.
 */
@Composable
private fun SelectorRow(
    @DrawableRes icon: Int? = null,
    modifier: Modifier = Modifier,
    @StringRes rowTitle: Int? = null,
    buttonTitle: String? = null,
    buttonSubTitle: String? = null,
    errorText: String? = null,
    onPosition: (position: Float) -> Unit = {},
    onClick: () -> Unit,
) {
    rowTitle?.run {
        // onGloballyPositioned can fire on many layout passes, so onPosition may send repeated
        // UpdatePositionsAction calls; rows without a title never call onPosition.
        RowTitle(stringResource(rowTitle), Modifier.onGloballyPositioned { onPosition(it.boundsInParent().top) })
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(space = Dimens.spacingXxs),
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .border(
                width = ResourceIdsSize.borderStandard,
                color = hzColors.borderLight,
                shape = RoundedCornerShape(Dimens.spacingXxs),
            )
            .clickable(onClick = onClick)
            .padding(Dimens.spacingS),
    ) {
        // The leading icon is optional and centred vertically, while the rest of the row is top
        // aligned.
        icon?.run {
            Image(
                painter = painterResource(id = icon),
                contentDescription = buttonTitle,
                modifier = Modifier
                    .height(ResourceIdsSize.inlineIconSize)
                    .width(ResourceIdsSize.inlineIconSize)
                    .align(Alignment.CenterVertically),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // A null title still draws an empty line, so the row keeps its height.
            Text(
                text = buttonTitle ?: "",
                modifier = Modifier.padding(vertical = Dimens.spacingXxxxs),
                color = hzColors.textPrimary,
                style = Typography.typographyBodyRegular,
            )
            buttonSubTitle?.run {
                Text(
                    this,
                    modifier = Modifier.padding(vertical = Dimens.spacingXxxxs),
                    color = hzColors.textSecondary,
                    style = Typography.typographyBodyRegular,
                )
            }
        }
        // Trailing arrow with an empty description, so screen readers skip it.
        Image(
            painter = painterResource(id = IconR.drawable.arrow_right_small),
            contentDescription = "",
            modifier = Modifier
                .height(ResourceIdsSize.inlineIconSize)
                .width(ResourceIdsSize.inlineIconSize),
        )
    }
    // The error line is drawn under the bordered row only when errorText is non-null; it is the
    // error that ModalContent scrolls to.
    errorText?.let {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(Dimens.spacingXxxs),
        ) {
            Image(
                painter = painterResource(id = IconR.drawable.alert_white),
                contentDescription = "",
                modifier = Modifier
                    .height(ResourceIdsSize.tinyIconSize)
                    .width(ResourceIdsSize.tinyIconSize),
                colorFilter = ColorFilter.tint(hzColors.signalErrorDefault),
            )
            Spacer(Modifier.size(Dimens.spacingXxs))
            Text(
                text = errorText,
                color = hzColors.signalErrorDefault,
                style = Typography.typographyBodyRegular,
            )
        }
    }
}

/**
 * One selectable shipping option; selection changes the border colour and fills the radio button.
 */
@Composable
private fun ShippingItem(
    shippingOption: BuyNowCheckoutModel.ShippingOption,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val borderColor = if (isSelected) hzColors.signalActionDefault else hzColors.borderLight
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .border(
                width = ResourceIdsSize.borderStandard,
                color = borderColor,
                shape = RoundedCornerShape(Dimens.spacingXxs),
            )
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // A null onClick leaves the click to the row's clickable, so tapping anywhere on the row
        // selects the option.
        RadioButton(selected = isSelected, onClick = null)
        Text(
            text = shippingOption.title,
            modifier = Modifier.weight(1f),
            color = hzColors.textPrimary,
            style = Typography.typographyBodyRegular,
        )
        Image(
            painter = painterResource(id = shippingOption.iconId),
            contentDescription = "",
            modifier = Modifier
                .padding(vertical = Dimens.spacingS)
                .height(ResourceIdsSize.inlineIconSize)
                .width(ResourceIdsSize.inlineIconSize),
        )
        Text(
            text = shippingOption.price,
            modifier = Modifier.padding(Dimens.spacingS),
            color = hzColors.textPrimary,
            style = Typography.typographyBodyRegular,
        )
    }
}

/**
 * Lists every shipping option and marks the one whose index equals selectedShippingIndex; with
 * three options and index 1, the second is highlighted, and an index that matches none leaves all
 * unselected.
 */
@Composable
private fun ShippingSelectorRow(
    uiState: BuyNowCheckoutModel,
    doAction: (ViewAction) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        RowTitle(stringResource(FeatureR.string.buyNowCheckoutShippingTitle))

        Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingXxs), horizontalAlignment = Alignment.Start) {
            // Each click sends the option's list index together with its service, so the model
            // receives both.
            uiState.shippingOptions.forEachIndexed { index, option ->
                ShippingItem(option, index == uiState.selectedShippingIndex) { doAction(ViewAction.ShippingSelectedAction(index, serviceType = option.service)) }
            }
        }
    }
}

/**
 * Renders the terms text with clickable parts; each link in uiState.tos.links becomes one click
 * lambda in list order, spread as the vararg.
 */
@Composable
private fun TermsAndConditionsRow(uiState: BuyNowCheckoutModel, doAction: (ViewAction) -> Unit, modifier: Modifier = Modifier) {
    Box(contentAlignment = Alignment.TopStart, modifier = modifier.padding(vertical = Dimens.spacingXxs)) {
        // The i-th lambda sends OpenUrlAction with the i-th link, so the links list and the
        // clickable parts of the text have to stay in the same order.
        HzClickableText(text = uiState.tos.text, style = Typography.typographyBodyMicro, doOnClicks = *uiState.tos.links.map { { doAction(ViewAction.OpenUrlAction(it)) } }.toTypedArray())
    }
}

/**
 * The preview height is large so the whole scrolling content fits in one frame.
 */
@Composable
@Preview(device = Devices.PIXEL, heightDp = 1400)
private fun Preview() {
    // Uses getPreviewModel and a no-op doAction, so clicks in the preview do nothing.
    BuyNowCheckoutScreen(
        getPreviewModel(),
        doAction = {},
    )
}

/**
 * Price overview: breakdown rows in the regular style, a divider, then the total in a larger bold
 * style; nothing is drawn unless both the total and the list are present.
 */
@Composable
private fun PriceBreakdownRow(model: BuyNowCheckoutModel) {
    model.totalPrice ?: return
    val list = model.priceBreakDownList ?: return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowTitle(stringResource(FeatureR.string.buyNowCheckoutOverviewTitle))
        list.forEach {
            PriceRow(it, textStyle = Typography.typographyBodyRegular)
        }
        Spacer(Modifier.height(Dimens.spacingS))
        Divider()
        Spacer(Modifier.height(Dimens.spacingS))
        PriceRow(model.totalPrice, textStyle = Typography.typographyBodyLargeStrong)
    }
}

/**
 * One label and amount pair; a null row draws nothing.
 */
@Composable
private fun PriceRow(model: BuyNowCheckoutModel.PriceRow?, textStyle: TextStyle) {
    model ?: return
    // SpaceBetween keeps the label on the left and the amount on the right edge across the full
    // width.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingXxxs),
    ) {
        Text(
            text = model.title,
            color = hzColors.textPrimary,
            style = textStyle,
        )
        Text(model.price, color = hzColors.textPrimary, style = textStyle)
    }
}
