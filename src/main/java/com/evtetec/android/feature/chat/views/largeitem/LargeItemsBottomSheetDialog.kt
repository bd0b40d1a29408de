/*
 * Builds and opens a modal bottom sheet explaining large-item delivery, with text that varies for
 * buyers and sellers. showLargeItemsBottomSheet resolves the main button label from the activity,
 * wraps onAction as the main button's click handler and adds a tertiary footer link that opens a
 * help URL in the browser. It then passes the LargeItemsSheet composable as the sheet body.
 * LargeItemsSheet stacks an illustration, a title, a description and three IconAndText rows, using
 * the same isBuyer flag to choose its strings and the first row's icon.
 */
package com.evtetec.android.feature.chat.views.largeitem

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.TypeButton
import com.evtetec.android.core.designsystem.compose.openModalBottomSheet
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.AppResourceIds2
import unnamed.ColorIds
import unnamed.Dimens
import unnamed.IconDimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles
import unnamed.openUrlInBrowser
import unnamed.painterResource
import unnamed.stringResource

/**
 * Renders one bullet row of the sheet: a tinted icon with a minimum width, followed by a text that
 * fills the remaining width.
 */
@Composable
fun IconAndText(
    @DrawableRes icon: Int,
    @StringRes title: Int,
) {
    Row(
        modifier = Modifier.padding(top = Dimens.spacingS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.defaultMinSize(minWidth = IconDimens.defaultIconSize),
            tint = hzColors.signalActionDefault,
        )
        // The align modifier centres the text vertically against the icon, overriding the Row's
        // Top alignment for this child only.
        Text(
            text = stringResource(id = title),
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = Dimens.spacingXxs)
                .align(Alignment.CenterVertically),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

/**
 * Only the title, the description and the first point switch between buyer and seller resources;
 * points two and three are the same for both roles.
 */
@Composable
private fun LargeItemsSheet(isBuyer: Boolean) {
    // Padding comes before verticalScroll in the chain, so the padding stays fixed around the
    // scrolling area instead of scrolling with the content.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(Dimens.spacingS)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The illustration's content description always uses the buyer title string, whatever
        // isBuyer is.
        Image(
            painter = painterResource(id = AppResourceIds2.DrawableIds.ill_brenger_truck),
            contentDescription = stringResource(id = AppResourceIds2.StringIds.largeItemsBottomSheetTitle),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(height = Dimens.spacingXs))
        Text(
            text =
            stringResource(
                id =
                if (isBuyer) {
                    AppResourceIds2.StringIds.largeItemsBottomSheetTitle
                } else {
                    AppResourceIds2.StringIds.largeItemsBottomSheetTitleSellers
                },
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyTitle5,
        )
        Spacer(modifier = Modifier.height(height = Dimens.spacingXxs))
        Text(
            text =
            stringResource(
                id =
                if (isBuyer) {
                    AppResourceIds2.StringIds.largeItemsBottomSheetDescription
                } else {
                    AppResourceIds2.StringIds.largeItemsBottomSheetDescriptionSellers
                },
            ),
            textAlign = TextAlign.Center,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        // Both the icon and the title of the first point depend on isBuyer, so a buyer sees the
        // sale icon and a seller sees the website icon.
        IconAndText(
            icon = if (isBuyer) ColorIds.Icons.sale else ColorIds.Icons.website_icon_small,
            title =
            if (isBuyer) {
                AppResourceIds2.StringIds.largeItemsBottomSheetPoint1
            } else {
                AppResourceIds2.StringIds.largeItemsBottomSheetPoint1Sellers
            },
        )
        IconAndText(
            icon = ColorIds.Icons.euros,
            title = AppResourceIds2.StringIds.largeItemsBottomSheetPoint2,
        )
        IconAndText(
            icon = ColorIds.Icons.thumbs_up,
            title = AppResourceIds2.StringIds.largeItemsBottomSheetPoint3,
        )
    }
}

/**
 * Previews the buyer layout only; pass false to see the seller strings.
 */
@Preview
@Composable
private fun LargeItemsSheetPreview() {
    LargeItemsSheet(true)
}

/**
 * Opens the sheet on the given activity; onAction runs each time the main button is clicked.
 */
fun showLargeItemsBottomSheet(
    activity: Activity,
    isBuyer: Boolean,
    onAction: () -> Unit,
) {
    val title = ""
    val bottomSheetNavigationIcon = NavigationIconType.CLOSE
    val sheetFullHeight = false
    val isSkipPartiallyExpandedState = true
    // The label is read once through activity.getString when the sheet opens, so it stays a plain
    // String. The body text, by contrast, resolves through stringResource during composition.
    val mainText = if (isBuyer) activity.getString(AppResourceIds2.StringIds.largeItemsBottomSheetButton) else activity.getString(ResourceIds.StringIds.continueToNext)
    val mainButtonConfig = ButtonConfig(
        mainText,
        {
            onAction.invoke()
        },
    )
    // The close icon's click handler does nothing extra; any closing behaviour is left to
    // openModalBottomSheet.
    val navIconOnClick = { }
    // Footer composable placed above the main button; it captures activity so that the help URL
    // string is read from resources at click time.
    val contentFooterTop: @Composable () -> Unit = {
        HzButton(
            title =
            stringResource(id = ResourceIds.StringIds.readMoreLink),
            type = TypeButton.TERTIARY,
            onClick = {
                openUrlInBrowser(activity.getString(ResourceIds.StringIds.brengerFAQ))
            },
        )
    }

    val content: @Composable () -> Unit = {
        LargeItemsSheet(isBuyer)
    }

    // The first three arguments are positional, so their order must match the parameter order of
    // openModalBottomSheet. The remaining arguments are named.
    activity.openModalBottomSheet(
        title,
        bottomSheetNavigationIcon,
        navIconOnClick,
        sheetFullHeight = sheetFullHeight,
        isSkipPartiallyExpandedState = isSkipPartiallyExpandedState,
        contentFooterTop = contentFooterTop,
        onDismiss = { },
        mainButtonConfig = mainButtonConfig,
        content = content,
    )
}
