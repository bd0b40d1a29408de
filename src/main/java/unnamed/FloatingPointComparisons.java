package unnamed;

public final class FloatingPointComparisons {
    /**
     * Plain ==, so NaN never equals itself and 0.0 equals -0.0.
     */
    public static final boolean equalsWithNanFix(float f, float f2) {
        return f == f2;
    }

    // NaN: all exponent bits set and a non-zero mantissa
    public static final boolean isNan(float f) {
        int floatToRawIntBits = Float.floatToRawIntBits(f);
        // Masking with MAX_VALUE clears the sign bit, so negative NaNs are caught too.
        return (floatToRawIntBits & Integer.MAX_VALUE) > 2139095040;
    }

    public static final boolean equalsWithNanFix(double d, double d2) {
        return d == d2;
    }

    // NaN: all exponent bits set and a non-zero mantissa
    public static final boolean isNan(double d) {
        long doubleToRawLongBits = Double.doubleToRawLongBits(d);
        return (doubleToRawLongBits & Long.MAX_VALUE) > 9218868437227405312L;
    }
}
