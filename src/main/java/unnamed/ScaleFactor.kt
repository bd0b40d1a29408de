/*
 * Packs a horizontal and a vertical scale into one Long as two Float bit patterns, scaleX in the
 * high 32 bits and scaleY in the low 32. The getters unpack those bits, but first call check,
 * which throws when the value equals Unspecified. Unspecified is built from two NaNs. Because
 * copy, times, div and toString all read the getters, they throw on Unspecified too.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@JvmInline
public value class ScaleFactor(@PublishedApi internal val packedValue: Long) {

    @Stable inline operator fun component1(): Float = scaleX

    @Stable inline operator fun component2(): Float = scaleY

    @Stable
    public val scaleX: Float
        get() {
            check(this != Unspecified) { "ScaleFactor is unspecified" }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    @Stable
    public val scaleY: Float
        get() {
            check(this != Unspecified) { "ScaleFactor is unspecified" }
            // The mask keeps the low 32 bits. For example, packed 0x3F800000_40000000 gives scaleX
            // bits 0x3F800000 (1.0f) and scaleY bits 0x40000000 (2.0f).
            return Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        }

    public fun copy(
        scaleX: Float = this.scaleX,
        scaleY: Float = this.scaleY
    ): ScaleFactor = ScaleFactor(scaleX, scaleY)

    @Stable
    public operator fun times(scaleFactor: Float): ScaleFactor =
        ScaleFactor(scaleX * scaleFactor, scaleY * scaleFactor)

    @Stable
    public operator fun div(scaleFactor: Float): ScaleFactor =
        ScaleFactor(scaleX / scaleFactor, scaleY / scaleFactor)

    public override fun toString(): String =
        "ScaleFactor(${scaleX.roundToTenths()}, ${scaleY.roundToTenths()})"

    public companion object {
        @Stable
        public val Unspecified: ScaleFactor = ScaleFactor(Float.NaN, Float.NaN)
    }
}
