package unnamed;

public final class FloatingPointComparisons {
    /**
     * Plain ==, so NaN never equals itself and 0.0 equals -0.0.
     */
    public static final boolean equalsWithNanFix(float a, float b) {
        return a == b;
    }

    // NaN: all exponent bits set and a non-zero mantissa
    public static final boolean isNan(float value) {
        // Masking with MAX_VALUE clears the sign bit, so negative NaNs are caught too.
        return (Float.floatToRawIntBits(value) & Integer.MAX_VALUE) > 2139095040;
    }

    public static final boolean equalsWithNanFix(double a, double b) {
        return a == b;
    }

    // NaN: all exponent bits set and a non-zero mantissa
    public static final boolean isNan(double value) {
        return (Double.doubleToRawLongBits(value) & Long.MAX_VALUE) > 9218868437227405312L;
    }
}
