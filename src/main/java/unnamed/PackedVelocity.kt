package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.jvm.JvmInline

/**
 * x is stored as the raw float bits in the high 32 bits and y in the low 32 bits. Shifting and
 * masking recover each half, for example 1f (0x3F800000) in the high word gives x = 1.0. Dividing
 * by 0f yields Infinity or NaN and never throws.
 */
@Immutable
@JvmInline
value class PackedVelocity(@PublishedApi internal val packedValue: Long) {
    /**
     * The horizontal component of the two dimensional velocity in pixels per second.
     */
    @Stable
    inline val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The vertical component of the two dimensional velocity in pixels per second.
     */
    @Stable
    inline val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Returns a copy of this Velocity instance optionally overriding the
     * x or y parameter
     */
    fun copy(x: Float = this.x, y: Float = this.y): PackedVelocity =
        Velocity(x, y)

    /** Returns the component x of destructured [PackedVelocity]. */
    @Stable
    inline operator fun component1(): Float = x

    /** Returns the component y of destructured [PackedVelocity]. */
    @Stable
    inline operator fun component2(): Float = y

    /**
     * Returns a velocity whose [x] value is the sum of [x] and [other]'s [x]
     * value, and whose [y] value is the sum of [y] and [other]'s [y] value.
     */
    @Stable
    inline operator fun plus(other: PackedVelocity) = Velocity(x + other.x, y + other.y)

    /**
     * Returns a velocity whose [x] value is the difference of [other]'s [x]
     * from [x] and whose [y] value is the difference of [other]'s [y] from
     * [y].
     */
    @Stable
    inline operator fun minus(other: PackedVelocity) = Velocity(x - other.x, y - other.y)

    /**
     * Returns the negation of this value.
     */
    @Stable
    inline operator fun unaryMinus() = Velocity(-x, -y)

    /**
     * Returns a velocity whose [x] and [y] values have been multiplied by [operand].
     */
    @Stable
    inline operator fun times(operand: Float) = Velocity(x * operand, y * operand)

    /**
     * Returns a velocity whose [x] and [y] values have been divided by [operand].
     */
    @Stable
    inline operator fun div(operand: Float) = Velocity(x / operand, y / operand)

    /**
     * Returns a velocity whose [x] and [y] values are the remainder in each direction
     * from the division of this velocity by [operand].
     */
    @Stable
    inline operator fun rem(operand: Float) = Velocity(x % operand, y % operand)

    companion object {
        /** The zero velocity */
        @Stable
        val Zero = Velocity(0f, 0f)
    }

    /**
     * A velocity with x = 1.5f and y = -2f prints as "(1.5, -2.0) px/sec".
     */
    override fun toString(): String =
        "($x, $y) px/sec"
}
