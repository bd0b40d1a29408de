/*
 * Builds and opens a sustainability bottom sheet from an Activity. openHpSustainabilityModal reads
 * the title from resources, builds both button configs and passes them, along with the composable
 * body, to openModalBottomSheet. The primary button opens a web view on a survey URL taken from
 * string resources. The secondary button carries only a label.
 */
package nl.brisabex.android.features.homepage.sustainability

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.openModalBottomSheet
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.HzTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import nl.brisabex.android.R
import unnamed.NavigationIntents

/**
 * Body of the sheet, shown through the bodyContent lambda: an image, a description, a divider,
 * then a second heading and its description.
 */
@Composable
private fun SustainabilityModalContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The image overrides the column's Start alignment and is centred on its own. A null
        // contentDescription marks it as decorative for accessibility services.
        Image(
            modifier = Modifier
                .padding(top = 26.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.refurbished_electronics),
            contentDescription = null,
        )
        // Each text uses spacingS on both sides. This first one adds a fixed 38dp gap below the
        // image.
        Text(
            modifier = Modifier.padding(start = HzTheme.spacing.spacingS, top = 38.dp, end = HzTheme.spacing.spacingS),
            text = stringResource(id = R.string.homeSustModalDesc1),
            style = HzTheme.typography.bodyLarge,
            color = hzColors.textPrimary,
        )

        HzDivider(
            modifier = Modifier
                .padding(start = HzTheme.spacing.spacingS, top = HzTheme.spacing.spacingS, end = HzTheme.spacing.spacingS)
                .fillMaxWidth(),
            color = hzColors.borderLight
        )

        Text(
            modifier = Modifier.padding(start = HzTheme.spacing.spacingS, top = HzTheme.spacing.spacingS, end = HzTheme.spacing.spacingS),
            text = stringResource(id = R.string.homeSustModalTitle2),
            style = HzTheme.typography.bodyLargeStrong,
            color = hzColors.textPrimary,
        )

        // Has no top padding, so this description sits directly under the heading above it.
        Text(
            modifier = Modifier.padding(start = HzTheme.spacing.spacingS, end = HzTheme.spacing.spacingS),
            text = stringResource(id = R.string.homeSustModalDesc2),
            style = HzTheme.typography.bodyLarge,
            color = hzColors.textPrimary,
        )
    }
}

/**
 * The label is resolved when the config is built. The survey URL is read inside the click lambda,
 * so it is resolved only when the button is pressed.
 */
private fun createPrimaryButton(activity: Activity): ButtonConfig {
    val buttonText = activity.getString(R.string.homeSustModalButtonOK)

    return ButtonConfig(buttonText) {
        val surveyLink = activity.getString(R.string.homeSustainabilitySurveyLink)
        activity.startActivity(NavigationIntents.openCustomWebViewForUrl(surveyLink, true))
    }
}

/**
 * Only the label is passed here; no click handler is given.
 */
private fun createSecondaryButton(activity: Activity): ButtonConfig {
    val buttonText = activity.getString(R.string.homeSustModalButtonCancel)
    return ButtonConfig(buttonText)
}

/**
 * Every string is resolved through the given activity at call time, so the texts follow that
 * activity's current locale and configuration.
 */
fun openHpSustainabilityModal(activity: Activity) {
    val modalTitle = activity.getString(R.string.homeSustModalTitle)

    val navigationIcon = NavigationIconType.CLOSE
    val onDismiss: () -> Unit = {} // Do nothing on Dismiss
    val primaryButtonConfig = createPrimaryButton(activity)
    val secondaryButtonConfig = createSecondaryButton(activity)

    // The header slot is given an empty lambda, so the sheet shows nothing there beyond the title.
    activity.openModalBottomSheet(
        modalTitle = modalTitle,
        navigationIconType = navigationIcon,
        onDismiss = onDismiss,
        isContentTextual = true,
        headerContent = {},
        primaryButtonConfig = primaryButtonConfig,
        secondaryButtonConfig = secondaryButtonConfig,
        bodyContent = { SustainabilityModalContent() }
    )
}
