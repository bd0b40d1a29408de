package unnamed

import android.graphics.ColorFilter

import androidx.compose.runtime.Immutable

/**
 * Wraps a platform [ColorFilter].
 */
@Immutable
open class ComposeColorFilter internal constructor(
    internal val nativeColorFilter: ColorFilter,
) {
    /**
     * The constructor is internal, so outside code gets filters only through these factories.
     */
    companion object {

        /**
         * Tint blends with SrcIn unless another mode is given.
         */
        @mge
        fun tint(color: Color, blendMode: h11 = h11.SrcIn): ComposeColorFilter {
            return i11(color, blendMode)
        }

        @mge
        fun lighting(multiply: Color, add: Color): ComposeColorFilter {
            return jq7(multiply, add)
        }

        @mge
        fun colorMatrix(colorMatrix: ColorMatrix): ComposeColorFilter {
            return kb2(colorMatrix)
        }
    }
}
