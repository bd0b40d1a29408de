package unnamed

/**
 * A data class that represents the white point of a colour space.
 *
 * This class defines the white point in terms of its x and y
 * chromaticity coordinates, it also provides a method to convert
 * from CIE xyY to CIE XYZ.
 *
 *
 * @property x The x component of the white point.
 * @property y The y component of the white point.
 */
data class WhitePoint(val x: Float, val y: Float) {

    /**
     * Constructs a white point from the X, Y, and Z components
     *
     * @param x the X component of the white point XYZ
     * @param y the Y component of the white point XYZ
     * @param z the Z component of the white point XYZ
     * @param m the sum of the X, Y and Z values
     */
    private constructor(x: Float, y: Float, z: Float, m: Float) : this(x / m, y / m)

    /**
     * XYZ is normalised to chromaticity by dividing by the sum. For example, (0.95, 1.0, 1.09) has
     * a sum of 3.04 and gives about (0.3125, 0.3289). A zero sum gives non-finite values.
     */
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    /**
     * Converts the white point to CIE XYZ colour space
     */
    internal fun toXyz(): FloatArray {
        // The result is scaled so that Y = 1, which divides by y, so y must be non-zero.
        return floatArrayOf(
            x / y,
            1.0f,
            (1.0f - x - y) / y,
        )
    }
}
