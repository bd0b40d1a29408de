/*
 * Wraps a platform ColorFilter for Compose. The companion offers tint, lighting and colorMatrix
 * factories, and each one passes its arguments on and returns the result as a ComposeColorFilter.
 */
package unnamed

import android.graphics.ColorFilter

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Wraps a platform [ColorFilter].
 */
@Immutable
open class ComposeColorFilter internal constructor(
    internal val nativeColorFilter: ColorFilter,
) {
    companion object {

        /**
         * Uses SrcIn blending when the caller gives no blend mode.
         */
        @Stable
        fun tint(color: Color, blendMode: h11 = h11.SrcIn): ComposeColorFilter {
            return i11(color, blendMode)
        }

        @Stable
        fun lighting(multiply: Color, add: Color): ComposeColorFilter {
            return jq7(multiply, add)
        }

        @Stable
        fun colorMatrix(colorMatrix: ColorMatrix): ComposeColorFilter {
            return kb2(colorMatrix)
        }
    }
}
