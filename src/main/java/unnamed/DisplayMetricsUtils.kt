package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Converts between pixels and density-independent pixels of the device's screen.
 */
class DisplayMetricsUtils {

    fun convertPxToDp(px: Float): Float = convertPixelsToDp(px)

    companion object {
        /**
         * Screens at least 600dp wide on their shortest side count as tablets.
         */
        private const val TABLET_SMALLEST_WIDTH_DP = 600

        @JvmStatic
        fun convertPixelsToDp(px: Float): Float =
            px / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        @JvmStatic
        fun isTablet(context: Context): Boolean =
            context.resources.configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP
    }
}
