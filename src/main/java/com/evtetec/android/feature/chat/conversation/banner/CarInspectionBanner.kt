/*
 * Shows a dismissible car inspection banner inside a ComposeView on the chat conversation screen.
 * setBannerContent wires the banner's two callbacks. Tapping the text area reports
 * InterestedAction and starts the car inspection activity with source CHAT. Tapping the close icon
 * reports DismissedAction and hides the host view. The message text is built in two steps:
 * getDescriptionBoldString styles the message resource, then getMoreInfoAnnotatedString appends a
 * separately styled "more info" suffix.
 */
package com.evtetec.android.feature.chat.conversation.banner

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import com.evtetec.android.feature.chat.ConversationViewModel
import unnamed.AppResourceIds
import unnamed.Dimens
import unnamed.ImageResourceIds
import unnamed.NavigationIntents
import unnamed.ThemeTypographyStyles

/**
 * Set the content of the compose view to the car inspection banner.
 * @param composeView compose view to set the content in
 * @param context the view context
 * @param onCarInspectionBannerClick called with the action taken on the banner
 */
fun setBannerContent(
    composeView: ComposeView,
    context: Context,
    onCarInspectionBannerClick: (ConversationViewModel.CarInspectionBannerAction) -> Unit,
) {
    // In both lambdas the caller's callback runs first, before the activity starts or the view is
    // hidden. Dismissal sets the host view to GONE, so the banner stops taking layout space, and
    // nothing in this file makes it visible again.
    composeView.setContent {
        CarInspectionBanner(
            openExtendedDialog = {
                onCarInspectionBannerClick(ConversationViewModel.CarInspectionBannerAction.InterestedAction)
                context.startActivity(
                    NavigationIntents.openCarInspection(
                        CarInspectionSource.CHAT,
                    ),
                )
            },
            dismiss = {
                onCarInspectionBannerClick(ConversationViewModel.CarInspectionBannerAction.DismissedAction)
                composeView.visibility = View.GONE
            },
        )
    }
}

/**
 * Composable for the car inspection banner.
 * @param openExtendedDialog function to be invoked to open the dialog with extra information
 * @param dismiss called to dismiss the banner on screen.
 */
@Composable
fun CarInspectionBanner(
    openExtendedDialog: () -> Unit = {},
    dismiss: () -> Unit = {},
) {
    // The row's children are sized by weights 0.15, 0.75 and 0.1, which add up to 1.0. So the
    // image, the text column and the close icon share the row width in roughly a 15/75/10 split.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(Dimens.spacingXxs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            modifier = Modifier
                .width(width = 48.dp)
                .height(height = 46.dp)
                .weight(weight = 0.15f),
            painter = painterResource(ImageResourceIds.DrawableIds.car_inspection_image),
            contentDescription = "",
        )

        // The whole column is clickable, so a tap anywhere on the title or the message calls
        // openExtendedDialog, the same action as the ClickableText below.
        Column(
            modifier = Modifier
                .weight(weight = 0.75f)
                .padding(start = Dimens.spacingXs)
                .clickable(onClick = openExtendedDialog),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(AppResourceIds.StringIds.carInspectionBannerTitleV2),
                color = hzColors.textPrimary,
                style = ThemeTypographyStyles.typographyBodyRegularStrong,
            )

            // The character offset passed to onClick is ignored. A tap on any part of the text,
            // whether the normal part, the bold part or the "more info" suffix, triggers the same
            // action.
            ClickableText(
                text = getMoreInfoAnnotatedString(),
                modifier = Modifier
                    .padding(
                        top = Dimens.spacingXxxs,
                    ),
                onClick = {
                    openExtendedDialog()
                },
            )
        }
        // Padding comes before clickable in the modifier chain, so the padded margin around the
        // icon is not part of the tap target for dismiss.
        Icon(
            painter = painterResource(ImageResourceIds.DrawableIds.ic_close_blue),
            contentDescription = "Close",
            modifier = Modifier
                .padding(Dimens.spacingXxs)
                .weight(weight = 0.1f)
                .clickable(onClick = dismiss),
            tint = hzColors.textPrimary,
        )
    }
}

/**
 * Builds the banner message with the text before "10% korting." in normal weight and that part in bold.
 * @return AnnotatedString
 */
@Composable
private fun getDescriptionBoldString(): AnnotatedString {
    // The resolved message is searched for the hard-coded phrase, and indexOf only finds its first
    // occurrence.
    val fullText = stringResource(AppResourceIds.StringIds.carInspectionBannerMessageV2)
    val searchString = "10% korting."
    val index = fullText.indexOf(searchString)

    // When the phrase is found, it is split into two end-exclusive ranges. For example, if the
    // phrase starts at index 30, the 12-character "10% korting." gives a normal span 0..30 and a
    // bold span 30..42. Any text after the phrase gets no span style.
    val spanStyles = if (index >= 0) {
        listOf(
            Range(
                item = SpanStyle(
                    color = hzColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                ),
                start = 0,
                end = index,
            ),
            Range(
                item = SpanStyle(
                    color = hzColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
                start = index,
                end = index + searchString.length,
            ),
        )
    } else {
        // If the message has no such phrase, as may happen in another locale, indexOf returns -1
        // and no spans are set. The whole message then uses the default text style instead of 12sp
        // secondary-coloured text.
        emptyList()
    }

    return AnnotatedString(text = fullText, spanStyles = spanStyles)
}

/**
 * Composable that adds to the string builder another annotated string.
 * @return AnnotatedString
 */
@Composable
private fun getMoreInfoAnnotatedString(): AnnotatedString {
    // The styled description comes first, and the action-coloured suffix is appended after it, so
    // the spans from getDescriptionBoldString keep their original offsets.
    return buildAnnotatedString {
        append(getDescriptionBoldString())
        withStyle(
            style = SpanStyle(
                // Medium + color signalActionDefault
                color = hzColors.signalActionDefault,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
            ),
        ) {
            // The separating space is inside withStyle, so it takes the suffix style rather than
            // the description style.
            append(" ")
            append(stringResource(AppResourceIds.StringIds.carInspectionMessageMoreInfo))
        }
    }
}
