package unnamed;

/**
 * Both packers put x in the high 32 bits and y in the low 32 bits.
 */
public final class Packing {
   // x goes into the high 32 bits, y into the low 32 bits
   public static final long packFloats(float x, float y) {
      return ((long)Float.floatToRawIntBits(x) << 32) | (long)Float.floatToRawIntBits(y) & 4294967295L;
   }

   // x goes into the high 32 bits, y into the low 32 bits
   public static final long packInts(int x, int y) {
      // Masking y stops a negative y from sign-extending over x's high bits.
      return ((long)x << 32) | (long)y & 4294967295L;
   }
}
