package nl.brisabex.android.activity.vip.cars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evtetec.android.feature.vip.feature.carinspection.CarInspectionPreview
import unnamed.VipCommunicationBannerBinding

class VipCommunicationBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout at once, so no addView call is
     * needed.
     */
    private val binding: VipCommunicationBannerBinding =
        VipCommunicationBannerBinding.inflate(LayoutInflater.from(context), this)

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
        // This replaces whatever content an earlier show call set, so only one banner is displayed
        // at a time.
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
        // Visibility is restored here because hide() leaves the view GONE, taking no layout space.
        visibility = VISIBLE
    }

    fun showExperimentalCarInspectionBanner(
        onMoreInfoClick: () -> Unit,
        onReportExampleClick: () -> Unit,
    ) {
        binding.carVipBannerContainer.setContent {
            CarInspectionPreview(
                onMoreInfoClick = onMoreInfoClick,
                onReportExampleClick = onReportExampleClick,
            )
        }
        visibility = VISIBLE
    }
}
