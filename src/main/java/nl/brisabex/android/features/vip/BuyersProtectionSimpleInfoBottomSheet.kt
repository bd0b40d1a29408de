/*
 * Shows a bottom-sheet dialog explaining buyer protection, drawn with Jetpack Compose inside a
 * ComposeView. The fragment reads the smallest screen width once when its view is created and
 * passes the resulting flag to BpBottomSheetScreen. That screen stacks a header image above three
 * checkmark rows, and each row is laid out by InfoItem with ConstraintLayout. Callers open the
 * sheet through the companion show function, which attaches it under a fixed tag.
 */
package nl.brisabex.android.features.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import nl.brisabex.android.AppResourceIds
import nl.brisabex.android.R

/**
 * The buyer-protection sheet the ad screen opens from its buyer-protection line: [BpBottomSheetScreen]; on a wide
 * screen the picture keeps its small size.
 */
class BuyersProtectionSimpleInfoBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // True from 600dp smallest width up; for example, a 720dp tablet gives true and caps
            // the image, while a 411dp phone gives false and lets the image span the sheet.
            val isSmallImage = resources.configuration.smallestScreenWidthDp >= 600
            setContent { HorizonTheme { BpBottomSheetScreen(isSmallImage) } }
        }

    companion object {
        /**
         * Fragment tag under which show registers the sheet with the fragment manager.
         */
        const val TAG = "BuyersProtectionSimpleInfoBottomSheet"

        @JvmStatic
        fun show(activity: FragmentActivity) {
            // Each call creates a new instance and hands it to the activity's support fragment
            // manager.
            BuyersProtectionSimpleInfoBottomSheet().show(activity.supportFragmentManager, TAG)
        }
    }
}

@Composable
fun BpBottomSheetScreen(isSmallImage: Boolean) {
    // Vertical scrolling lets the image and all three rows stay reachable when they are taller
    // than the sheet.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image comes first, followed by the rows in the order written here.
        ScreenCenterImage(isSmallImage)

        InfoItem(
            title = stringResource(R.string.buyerProtectionInfoSheetTitleExtraSecurity),
            description = stringResource(R.string.buyerProtectionInfoSheetContentExtraSecurity),

        )
        InfoItem(
            title = stringResource(R.string.buyerProtectionInfoSheetTitleMoneySafe),
            description = stringResource(R.string.buyerProtectionInfoSheetContentMoneySafe),
        )
        InfoItem(
            title = stringResource(R.string.buyerProtectionInfoSheetTitleMoneyBack),
            description = stringResource(R.string.buyerProtectionInfoSheetContentMoneyBack),
        )
    }
}

@Composable
private fun ScreenCenterImage(isSmallImage: Boolean) {
    // fillMaxWidth runs first, so on a wide screen requiredWidthIn overrides it and Compose
    // centres the capped image in the wider slot. For example, in a 700dp-wide slot the image is
    // 400dp wide, and the padding then shrinks the drawing area inside those 400dp.
    // contentDescription is null, so accessibility services treat the image as decorative.
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .then(isSmallImage) { requiredWidthIn(max = 400.dp) }
            .padding(
                start = Dimens.spacingXl,
                top = Dimens.spacingL,
                end = Dimens.spacingXl,
                bottom = 0.dp,
            ),
        painter = painterResource(id = AppResourceIds.DrawableIds.bp_explanation_seller),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun InfoItem(title: String, description: String, modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Only the icon and the two texts need references, because every constraint is either
        // between them or to the parent.
        val (icon, text1, descriptionRef) = createRefs()

        Icon(
            modifier = Modifier.constrainAs(icon) {
                start.linkTo(parent.start, Dimens.spacingS)
                // The icon is centred on the title alone, so a long description does not move the
                // icon downward.
                centerVerticallyTo(text1)
            },
            painter = painterResource(AppResourceIds.DrawableIds.ic_checkmark_circle),
            contentDescription = "icon",
            tint = hzColors.t1Signal01,
        )

        Text(
            modifier = Modifier.constrainAs(text1) {
                start.linkTo(icon.end, Dimens.spacingXs)
                top.linkTo(parent.top, Dimens.spacingS)
                end.linkTo(parent.end, Dimens.spacingS)
                // fillToConstraints stretches the title across the space between the icon and the
                // parent end, and a long title wraps there instead of running past the edge.
                width = Dimension.fillToConstraints
            },
            text = title,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegularStrong,
        )

        Text(
            modifier = Modifier.constrainAs(descriptionRef) {
                // Pinning both sides to the title's edges indents the description under the title,
                // clear of the icon.
                start.linkTo(text1.start)
                end.linkTo(text1.end)
                top.linkTo(text1.bottom, Dimens.spacingXxxs)
                // preferredWrapContent sizes the text to its content but never wider than the
                // title's bounds, so long descriptions wrap inside that column.
                width = Dimension.preferredWrapContent
            },
            text = description,
            color = hzColors.textPrimary,
            style = ThemeTypographyStyles.typographyBodyRegular,
        )
    }
}

@Preview(showSystemUi = true, showBackground = true, device = "id:pixel_3")
@Composable
private fun Render() {
    // Previews the phone layout, where the image is not capped.
    BpBottomSheetScreen(isSmallImage = false)
}

// Appends the modifier built by block only when condition holds.
private fun Modifier.then(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) this.then(block(Modifier)) else this
