/*
 * Renders a scrollable, horizontally centred column holding a cropped illustration followed by
 * three title-and-description tips read from string resources. The public screen takes an optional
 * modifier and appends vertical scrolling to it, while the private Tip composable lays out each
 * tip with its own padding and typography. Three previews render the same screen on a phone, a
 * small tablet and a large tablet device profile.
 */
package com.evtetec.android.feature.chat.tips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@Composable
fun BehaviouralTipsScreen(
    modifier: Modifier = Modifier,
) {
    // Scroll is chained onto the caller's modifier, so tips taller than the screen stay reachable
    // on compact devices.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Bottom padding is zero because each following Tip supplies its own top spacing.
        Image(
            painter = painterResource(id = ResourceIds.drawable.illustration_chat_tips),
            contentDescription = "",
            modifier = Modifier.padding(
                start = Dimens.spacingS,
                end = Dimens.spacingS,
                top = Dimens.spacingM,
                bottom = 0.dp
            ),
            contentScale = ContentScale.Crop
        )
        // Tips appear in a fixed order, and each pairs a title resource with its matching
        // description resource.
        Tip(
            stringResource(
                id = ResourceIds.string.chatBehaviouralFirstTipTitle
            ),
            stringResource(
                id = ResourceIds.string.chatBehaviouralFirstTipDescription
            )
        )
        Tip(
            stringResource(
                id = ResourceIds.string.chatBehaviouralSecondTipTitle
            ),
            stringResource(
                id = ResourceIds.string.chatBehaviouralSecondTipDescription
            )
        )
        Tip(
            stringResource(
                id = ResourceIds.string.chatBehaviouralThirdTipTitle
            ),
            stringResource(
                id = ResourceIds.string.chatBehaviouralThirdTipDescription
            )
        )
    }
}

/**
 * Pixel 2 profile, showing the compact-width layout.
 */
@Preview(
    device = "id:pixel_2",
    showSystemUi = true,
)
@Composable
private fun PreviewBehaviouralTipsCompactScreen() {
    BehaviouralTipsScreen()
}

/**
 * Nexus 7 profile for a medium-width layout.
 */
@Preview(
    device = "id:Nexus 7",
    showSystemUi = true,
)
@Composable
private fun PreviewBehaviouralTipsMediumScreen() {
    BehaviouralTipsScreen()
}

/**
 * Pixel C profile for a tablet-width layout.
 */
@Preview(
    device = "id:pixel_c",
    showSystemUi = true,
)
@Composable
private fun PreviewBehaviouralTipsTabletScreen() {
    BehaviouralTipsScreen()
}

/**
 * Lays out one tip as a start-aligned column, title above description, both filling the available
 * width.
 */
@Composable
private fun Tip(title: String, description: String) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.spacingS,
            end = Dimens.spacingS,
            top = Dimens.spacingS,
            bottom = 0.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingXxxs),
            style = ThemeTypographyStyles.typographyTitle4
        )
        // Padding comes before fillMaxWidth here, unlike the title, but since it is top-only both
        // texts still span the column width.
        Text(
            text = description,
            modifier = Modifier.padding(top = Dimens.spacingXxs).fillMaxWidth(),
            style = ThemeTypographyStyles.typographyBodyRegular
        )
    }
}
