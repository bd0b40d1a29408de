/*
 * Hosts a Compose banner inside a classic FrameLayout so XML layouts can show it. The view
 * inflates its binding once. show installs the composed banner with the caller's click callback
 * and then makes the view visible. hide only sets the visibility to GONE. The private composable
 * stacks an illustration, a title, a message and a full-width button in one padded column.
 */
package nl.brisabex.android.activity.vip.cars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import nl.brisabex.android.R
import unnamed.CarInspectionVipBannerBinding
import unnamed.HzSpacing
import unnamed.typographyBodyRegular
import unnamed.typographyBodyRegularStrong

class CarInspectionVipBanner
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // Inflated once at construction with this view as parent, so carVipBannerContainer already
        // exists whenever show runs.
        private val binding: CarInspectionVipBannerBinding = CarInspectionVipBannerBinding.inflate(LayoutInflater.from(context), this)

        // The composed content stays in place; the next show replaces it.
        fun hide() {
            visibility = GONE
        }

        // Each call sets the content again, so the latest callback replaces any earlier one, and
        // the content is set before the view becomes visible.
        fun show(onClickListener: () -> Unit) {
            binding.carVipBannerContainer.setContent {
                // The class constructor takes a Context, so the lambda argument resolves to the
                // top-level composable of the same name.
                CarInspectionVipBanner(onClickListener)
            }
            visibility = VISIBLE
        }
    }

/**
 * Content is aligned top-start inside spacingS padding on every side.
 */
@Composable
private fun CarInspectionVipBanner(onClickListener: () -> Unit) {
    Column(
        modifier =
            Modifier
                .padding(HzSpacing.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The width is fixed at 108dp, and FillWidth scales the height to keep the drawable's
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.car_inspection_illustration),
            contentDescription = "",
            modifier = Modifier.width(108.dp),
            contentScale = ContentScale.FillWidth,
        )

        Spacer(modifier = Modifier.height(HzSpacing.spacingXs))

        Text(
            text = stringResource(id = R.string.carInspectionBannerTitle),
            modifier = Modifier.fillMaxWidth(),
            color = hzColors.textPrimary,
            style = MaterialTheme.typography.typographyBodyRegularStrong,
        )

        // The gap between the title and the message (spacingXxxs) is smaller than the spacingXs
        // gap under the image.
        Spacer(modifier = Modifier.height(HzSpacing.spacingXxxs))

        Text(
            text = stringResource(id = R.string.carInspectionBannerVipMessage),
            modifier = Modifier.fillMaxWidth(),
            color = hzColors.textPrimary,
            style = MaterialTheme.typography.typographyBodyRegular,
        )

        Spacer(modifier = Modifier.height(HzSpacing.spacingS))

        // The button forwards clicks straight to the callback given to show.
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            content = stringResource(id = R.string.carInspectionScheduleAppointmentCTA),
            typeButton = TypeButton.SECONDARY,
            onClick = onClickListener,
        )
    }
}
