/*
 * Renders one definition of a refurbished ad as a rounded, tinted card for the ad detail screen.
 * DefinitionItem is the only entry point outside this file. It stacks an optional title chip, with
 * an icon and text, above an optional body text, and draws each part only when its field is
 * non-null. The two private helpers read only the string they are given, and all colours come from
 * resource ids. The preview feeds in a sample Definition so the card can be inspected in the IDE.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.datamodel.vip.Definition
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds.ColorIds
import unnamed.ResourceIds.ImageIds
import unnamed.ThemeTypographyStyles

/**
 * The caller's modifier comes first, so its size or position settings wrap the clipped, coloured
 * card. The clip comes before the background, which gives the fill its rounded corners, and the
 * padding last insets the content within that fill.
 */
@Composable
internal fun DefinitionItem(definition: Definition, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(size = 4.dp))
            .background(colorResource(id = ColorIds.signalSuccessDefaultInverse))
            .padding(Dimens.spacingS),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingXxs),
            horizontalAlignment = Alignment.Start,
        ) {
            // When a field is null, its part is not drawn. spacedBy adds the gap only between
            // parts that are present, so if both fields are null the card shows only its padding.
            definition.title?.also { DefinitionTitle(it) }
            definition.body?.also { DefinitionBody(it) }
        }
    }
}

@Composable
private fun DefinitionTitle(title: String, modifier: Modifier = Modifier) {
    // The chip clips before filling with its own background, so it appears as a rounded badge set
    // on the outer card.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(size = 4.dp))
            .background(colorResource(id = ColorIds.signalSuccessHover))
            .padding(horizontal = Dimens.spacingXxs, vertical = Dimens.spacingXxxs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null contentDescription makes accessibility services skip the icon. The tint matches
        // the title text colour.
        Image(
            painter = painterResource(id = ImageIds.charity),
            contentDescription = null,
            modifier = Modifier.size(Dimens.tinyIconSize),
            colorFilter = ColorFilter.tint(colorResource(id = ColorIds.textPrimaryInverse)),
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = Dimens.spacingXxs),
            color = colorResource(id = ColorIds.textPrimaryInverse),
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

@Composable
private fun DefinitionBody(body: String, modifier: Modifier = Modifier) {
    // The body uses the regular primary text colour on the outer card, while the title uses the
    // inverse colour on its own chip.
    Text(
        text = body,
        color = colorResource(id = ColorIds.textPrimary),
        style = ThemeTypographyStyles.typographyBodyRegular,
    )
}

@Preview(showBackground = true)
@Composable
private fun DefinitionState1() {
    // The sample sets both fields, so the preview shows the chip and the body together.
    DefinitionItem(
        Definition(
            title = "Geverifieerd refurbished",
            body = "Refurbished elektronica\u00a0is getest door experts, die door Voorbeeldplein " +
                "zijn geverifieerd. Zo heb jij een betrouwbaar en kwalitatief product in " +
                "handen. Duurzaam, goedkoper \u00e9n met garantie. ",
        ),
    )
}
