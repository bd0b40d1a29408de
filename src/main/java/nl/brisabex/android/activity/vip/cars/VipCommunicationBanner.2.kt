package nl.brisabex.android.activity.vip.cars

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.TypeButton
import unnamed.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors

/**
 * All four IDs are resolved during composition, so each must be a valid resource of its type, or
 * painterResource/stringResource throw. The banner keeps no state; the caller owns what a click
 * does.
 */
@Composable
fun VipCommunicationBanner(
    @DrawableRes bannerImage: Int,
    @StringRes bannerTitle: Int,
    @StringRes bannerDescription: Int,
    @StringRes ctaText: Int,
    onClickListener: () -> Unit,
) {
    // The padding applies to all children, so the fillMaxWidth texts and button span the width
    // inside it.
    Column(
        modifier = Modifier
            .padding(Dimens.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed 64dp box with FillWidth scales the image to 64dp wide, keeping its aspect
        // ratio. A taller image is cut at the box edges, and a wider one leaves space above and
        // below.
        Image(
            painter = painterResource(id = bannerImage),
            contentDescription = "",
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingXs))
        Text(
            text = stringResource(id = bannerTitle),
            modifier = Modifier
                .fillMaxWidth(),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegularStrong,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingXxxs))
        Text(
            text = stringResource(id = bannerDescription),
            modifier = Modifier
                .fillMaxWidth(),
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        HzButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = ctaText),
            onClick = onClickListener,
            type = TypeButton.SECONDARY,
        )
    }
}
