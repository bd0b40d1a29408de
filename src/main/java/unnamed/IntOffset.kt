package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.math.roundToInt

/**
 * An immutable 2D offset for integer pixels.
 */
@Immutable
@JvmInline
public value class IntOffset private constructor(val packedValue: Long) {
    /**
     * The horizontal component of this offset, stored in the upper 32 bits
     */
    @Stable
    public val x: Int get() = (packedValue shr 32).toInt()

    /**
     * The vertical component of this offset, stored in the lower 32 bits
     */
    @Stable
    public val y: Int get() = (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * Returns a copy of this [IntOffset] with [x] and/or [y] replaced.
     */
    fun copy(x: Int = this.x, y: Int = this.y) = IntOffset(x, y)

    /**
     * Returns an [IntOffset] whose values are this [IntOffset]'s values
     * divided by the given scalar [value].
     */
    @Stable
    operator fun div(value: Float) = IntOffset((x / value).roundToInt(), (y / value).roundToInt())

    /**
     * Returns an [IntOffset] whose values are this [IntOffset]'s values
     * modulo the given scalar [value].
     */
    @Stable
    operator fun rem(value: Int) = IntOffset(x % value, y % value)

    /**
     * Returns an [IntOffset] whose values are the sum of the values of
     * this [IntOffset] and the given [other] [IntOffset].
     */
    @Stable
    operator fun plus(other: IntOffset) = IntOffset(x + other.x, y + other.y)

    /**
     * Returns an [IntOffset] whose values are the difference of the values of
     * this [IntOffset] and the given [other] [IntOffset].
     */
    @Stable
    operator fun minus(other: IntOffset) = IntOffset(x - other.x, y - other.y)

    /**
     * Returns an [IntOffset] whose values are this [IntOffset]'s values
     * each multiplied by the given scalar [value].
     */
    @Stable
    operator fun times(value: Float) = IntOffset((x * value).roundToInt(), (y * value).roundToInt())

    /**
     * Returns an [IntOffset] whose values are this [IntOffset]'s values
     * each negatively signed.
     */
    @Stable
    operator fun unaryMinus() = IntOffset(-x, -y)

    /**
     * Returns x on first position and y on second position.
     */
    @Stable
    operator fun component1(): Int = x

    /**
     * Lets an offset be destructured as val (x, y) = offset. The y getter keeps its sign because
     * toInt() reinterprets the lower 32 bits, so a low word of 0xFFFFFFFF reads back as y = -1,
     * and shr keeps the sign of x.
     */
    @Stable
    operator fun component2(): Int = y

    /**
     * Prints x first and then y, so x = 3, y = -4 gives "(3, -4)". The packed Long itself is never
     * printed.
     */
    @Stable
    override fun toString(): String = "($x, $y)"

    /**
     * Adding or subtracting Zero leaves any offset unchanged, and negating Zero gives Zero.
     */
    public companion object {
        /**
         * An [IntOffset] with [x] and [y] values set to zero.
         */
        val Zero = IntOffset(0, 0)
    }
}
