/*
 * Shows a payment onboarding modal in Jetpack Compose. The modal holds a swipeable pager of pages,
 * each with an image, a title and a description, then a dot indicator, a more-info link and a
 * footer activate button. PaymentOnboardingExplanationScreen owns the remembered pager state and
 * passes its currentPage to DotsIndicator, so the highlighted dot follows the visible page. Each
 * page's title goes to TwoPartTitle or ThreePartTitle depending on how many string ids the page
 * has. Every click is reported to the caller through a lambda, and the file keeps no state beyond
 * the remembered pager and scroll states.
 */
package com.evtetec.android.feature.chat.onboarding.explanation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.ColorIds
import unnamed.Dimens
import unnamed.ResourceIds.StringIds
import unnamed.ThemeTypographyStyles

/**
 * Draws one small circle per dot in a lazy row. The dot at selectedIndex uses the primary button
 * colour and all others use the background colour. With totalDots 0 nothing is drawn, and a
 * selectedIndex outside 0 until totalDots leaves every dot unhighlighted.
 */
@Composable
private fun DotsIndicator(totalDots: Int, selectedIndex: Int, modifier: Modifier = Modifier) {
    LazyRow(modifier = modifier.padding(Dimens.spacingS)) {
        items(totalDots) { index ->
            val color = if (index == selectedIndex) hzColors.buttonPrimaryDefault else hzColors.t1Background04
            Box(
                modifier = Modifier
                    .size(size = Dimens.spacingXxs)
                    .clip(CircleShape)
                    .background(color),
            )

            // The spacer only goes between dots, never after the last one, so 3 dots get 2 gaps:
            // after index 0 and after index 1.
            if (index != totalDots - 1) Spacer(modifier = Modifier.padding(horizontal = Dimens.spacingXxxxs))
        }
    }
}

/**
 * The size of pages sets both the pager's page count and the number of dots. The close icon, the
 * activate button and the info link each call their own lambda, and nothing is handled here.
 */
@Composable
internal fun PaymentOnboardingExplanationScreen(
    pages: List<OnboardingPage>,
    onMoreInfoClick: () -> Unit,
    onCloseClick: () -> Unit,
    onActivateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modal gets an empty title and no app bar actions, so its bar shows only the close icon.
    HzModal(
        title = "",
        navigationIcon = NavigationIconType.CLOSE,
        onIconClick = onCloseClick,
        appBarActions = {},
        footer = {
            Column(
                modifier = Modifier.padding(Dimens.spacingS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HzDivider()
                Spacer(modifier = Modifier.size(Dimens.spacingS))
                // The activate button sits in the modal footer rather than in the scrolling
                // content.
                HzButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = StringIds.paymentOnboardingStartScreenActivateNow),
                    onClick = onActivateClick,
                )
            }
        },
        modifier = modifier,
        content = {
            val state = rememberPagerState { pages.size }

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The pager state's page-count lambda reads pages.size, and the same state object
                // feeds DotsIndicator below. Swiping the pager therefore moves the selected dot
                // without any extra wiring.
                HorizontalPager(
                    state = state,
                    modifier = Modifier
                        .padding(top = Dimens.spacingM),
                ) { page ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The image is a fixed 360 by 230 dp. Its content description reuses the
                        // page's description string, so that text is both shown and announced.
                        Image(
                            painter = painterResource(id = pages[page].imageId),
                            contentDescription = stringResource(id = pages[page].descriptionId),
                            modifier = Modifier
                                .padding(Dimens.spacingS)
                                .size(360.dp, 230.dp),
                        )
                        // This when has no else branch, so a page whose titleIds list has any size
                        // other than 2 or 3 shows no title. The image and description are still
                        // drawn.
                        when (pages[page].titleIds.size) {
                            2 -> TwoPartTitle(pages[page].titleIds)
                            3 -> ThreePartTitle(pages[page].titleIds)
                        }
                        // minLines = 3 reserves at least three lines of height. A short
                        // description therefore does not shrink the page below that height.
                        Text(
                            text = stringResource(id = pages[page].descriptionId),
                            modifier = Modifier.padding(Dimens.spacingS),
                            color = hzColors.textPrimary,
                            textAlign = TextAlign.Center,
                            minLines = 3,
                            style = ThemeTypographyStyles.typographyBodyLarge,
                        )
                    }
                }
                // selectedIndex reads state.currentPage during composition, so the indicator
                // recomposes whenever the pager's current page changes.
                DotsIndicator(
                    totalDots = pages.size,
                    selectedIndex = state.currentPage,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                )
                // The clickable modifier is on the whole row, so tapping either the link text or
                // the icon calls onMoreInfoClick.
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .clickable {
                            onMoreInfoClick()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(id = StringIds.paymentOnboardingStartScreenInformLink),
                        modifier = Modifier
                            .padding(vertical = Dimens.spacingS)
                            .align(Alignment.CenterVertically),
                        color = hzColors.signalActionDefault,
                        style = ThemeTypographyStyles.typographyBodyRegular,
                    )

                    // The external-link icon is tinted the same action colour as the link text. It
                    // reuses the link string as its content description.
                    Image(
                        painter = painterResource(id = ColorIds.Drawables.external_link),
                        contentDescription = stringResource(id = StringIds.paymentOnboardingStartScreenInformLink),
                        modifier = Modifier
                            .padding(vertical = Dimens.spacingS),
                        colorFilter = ColorFilter.tint(hzColors.signalActionDefault),
                    )
                }
            }
        },
    )
}

/**
 * The preview renders the screen with OnboardingPage.getPagesData() and a no-op lambda for each of
 * the three callbacks.
 */
@Preview(device = "id:pixel")
@Composable
private fun Preview() {
    PaymentOnboardingExplanationScreen(OnboardingPage.getPagesData(), {}, {}, {})
}

/**
 * Reads titleIds[0], [1] and [2], so a list shorter than three throws IndexOutOfBoundsException,
 * and any extra ids are ignored. The first two parts share one row, with the second in the brand
 * colour. The third part goes on its own line below, and the column centres it.
 */
@Composable
internal fun ThreePartTitle(titleIds: List<Int>) {
    Column(
        modifier = Modifier.padding(Dimens.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(id = titleIds[0]),
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyTitle3,
            )
            // The middle part is wrapped in spaces so it does not run into the first part on the
            // same row. For example, "Pay" and "easily" render as "Pay easily ".
            Text(
                text = " ${stringResource(id = titleIds[1])} ",
                color = hzColors.brandPrimary,
                textAlign = TextAlign.Center,
                style = ThemeTypographyStyles.typographyTitle3,
            )
        }
        Text(
            text = stringResource(id = titleIds[2]),
            color = hzColors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle3,
        )
    }
}

/**
 * Stacks two centred lines: titleIds[0] in the primary text colour and titleIds[1] in the brand
 * colour. A list with fewer than two ids throws, and any ids beyond the second are ignored.
 */
@Composable
internal fun TwoPartTitle(titleIds: List<Int>) {
    Column(
        modifier = Modifier.padding(Dimens.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = titleIds[0]),
            color = hzColors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle3,
        )
        Text(
            text = stringResource(id = titleIds[1]),
            color = hzColors.brandPrimary,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyTitle3,
        )
    }
}
