/*
 * Hosts switchable promotional banners in a classic view by putting Compose content into a
 * container inflated through view binding. show() renders the generic banner built by the
 * top-level composable below, and showExperimentalCarInspectionBanner() renders the car inspection
 * preview instead. Both write to the same container and make the view visible, so the last call
 * decides what is on screen. hide() only collapses the view and leaves the content in place. The
 * generic composable stacks an image, a title, a description and a full-width button.
 */
package nl.brisabex.android.activity.vip.cars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.vip.feature.carinspection.CarInspectionPreview
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ThemeTypographyStyles
import unnamed.VipCommunicationBannerBinding

class VipCommunicationBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated views to this FrameLayout, so the container
     * already exists before any show call.
     */
    private val binding: VipCommunicationBannerBinding =
        VipCommunicationBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only visibility changes here, and the composed content stays set until a later show call
     * replaces it.
     */
    fun hide() {
        visibility = GONE
    }

    fun show(
        @DrawableRes bannerImage: Int,
        @StringRes bannerTitle: Int,
        @StringRes bannerDescription: Int,
        @StringRes ctaText: Int,
        onClickListener: () -> Unit,
    ) {
        // setContent replaces whatever the container held before, so this also switches back from
        // the inspection banner.
        binding.carVipBannerContainer.setContent {
            // Top-level composable of the same name in this package
            VipCommunicationBanner(
                bannerImage,
                bannerTitle,
                bannerDescription,
                ctaText,
                onClickListener,
            )
        }
        // Setting visibility after the content means the view appears with the new banner, and it
        // also undoes an earlier hide().
        visibility = VISIBLE
    }

    fun showExperimentalCarInspectionBanner(
        onMoreInfoClick: () -> Unit,
        onReportExampleClick: () -> Unit,
    ) {
        // This writes to the same container as show(), so only one of the two banners is displayed
        // at a time.
        binding.carVipBannerContainer.setContent {
            // The caller's click handlers are passed to the preview as its tracking callbacks.
            CarInspectionPreview(
                trackMoreInfoClick = onMoreInfoClick,
                trackReportExampleClick = onReportExampleClick,
            )
        }
        visibility = VISIBLE
    }
}

/**
 * Stateless layout in which the image and all texts come from resource IDs, and the button click
 * goes straight to the caller's lambda.
 */
@Composable
fun VipCommunicationBanner(
    @DrawableRes bannerImage: Int,
    @StringRes bannerTitle: Int,
    @StringRes bannerDescription: Int,
    @StringRes ctaText: Int,
    onClickListener: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(Dimens.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image is fixed to a 64dp box and scaled to fill that width while keeping its aspect
        // ratio.
        Image(
            painter = painterResource(id = bannerImage),
            contentDescription = "",
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.FillWidth,
        )
        // The spacers set the vertical rhythm: an extra-small gap under the image, the smallest
        // gap between title and description, and a small gap before the button.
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
        // The button uses the secondary style at full width, and its click is forwarded unchanged
        // to onClickListener.
        HzButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = ctaText),
            onClick = onClickListener,
            type = TypeButton.SECONDARY,
        )
    }
}
