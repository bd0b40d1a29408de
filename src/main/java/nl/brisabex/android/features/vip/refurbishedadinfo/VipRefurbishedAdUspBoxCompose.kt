/*
 * Renders a refurbished ad's selling points as a vertical list of rows, each with an optional icon
 * and a text label. UspItems lays out a padded, full-width Column and emits one UspItem per Usp in
 * list order. Each UspItem passes its icon id through a remembered RefurbishedAdUspIconMapper.
 * UspIcon then draws either a tinted image on a rounded background or an empty box of the same
 * size, and UspContent shows the label beside it.
 */
package nl.brisabex.android.features.vip.refurbishedadinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.datamodel.vip.Usp

import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds.ColorIds
import unnamed.ThemeTypographyStyles

@Composable
private fun UspIcon(
    mapper: RefurbishedAdUspIconMapper,
    iconId: String?,
    modifier: Modifier = Modifier,
) {
    // The mapper is invoked as a function, and a null result selects the blank-box branch below
    // instead of drawing an image.
    val iconResId = mapper(iconId)
    if (iconResId != null) {
        Box(
            modifier = modifier
                .size(Dimens.inlineIconSize)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(ColorIds.signalSuccessDefaultInverse)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier,
                painter = painterResource(iconResId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(ColorIds.signalSuccessDefault)),
            )
        }
    } else {
        // This keeps the same size as the icon box so that labels in rows without a resolved icon
        // still line up with rows that have one.
        Box(
            modifier = modifier
                .size(Dimens.inlineIconSize)
        )
    }
}

@Composable
fun UspContent(
    content: String?,
    modifier: Modifier = Modifier,
) {
    Text(
        text = content.orEmpty(),
        style = ThemeTypographyStyles.typographyBodyRegularStrong,
        modifier = modifier
            .padding(
                start = Dimens.spacingXxs,
            ),
    )
}

@Composable
private fun UspItem(
    usp: Usp,
    modifier: Modifier = Modifier,
) {
    // remember keeps one mapper instance across recompositions of this item instead of creating a
    // new one on every pass.
    val uspIconMapper = remember { RefurbishedAdUspIconMapper() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UspIcon(
            mapper = uspIconMapper,
            iconId = usp.iconId,
        )
        UspContent(
            content = usp.label,
            modifier = Modifier.weight(1f, fill = false),
        )
    }
}

@Composable
fun UspItems(
    usps: List<Usp>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.spacingXxxs,
                bottom = Dimens.spacingXxxs,
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingXxs),
        horizontalAlignment = Alignment.Start,
    ) {
        usps.forEach { usp ->
            UspItem(
                usp = usp,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RefurbishedAdInfoState1() {
    // The preview shows four sample entries, each with an icon id and a label.
    UspItems(
        listOf(
            Usp(
                iconId = "warranty",
                label = "2 jaar garantie",
            ),
            Usp(
                iconId = "delivery",
                label = "Gratis verzending en retour",
            ),
            Usp(
                iconId = "medal",
                label = "Duurzame kwaliteit",
            ),
            Usp(
                iconId = "charity",
                label = "Geverifeerd refurbished",
            ),
        )
    )
}
