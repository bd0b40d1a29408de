/*
 * Stores two ints in one long: the first in the high 32 bits, the second in the low 32 bits. The
 * static _impl methods work on the raw long, and the instance methods delegate to them using
 * packedValue. Equality and hashing depend only on that long.
 */
package unnamed;

@Stable
@SourceDebugExtension({"SMAP\nIntIntPair.kt\nKotlin\n*S Kotlin\n*F\n+ 1 IntIntPair.kt\nandroidx/collection/IntIntPair\n+ 2 PackingUtils.kt\nandroidx/collection/PackingUtilsKt\n*L\n1#1,83:1\n33#2:84\n*S KotlinDebug\n*F\n+ 1 IntIntPair.kt\nandroidx/collection/IntIntPair\n*L\n41#1:84\n*E\n"})
public final class IntIntPair {
    @JvmField
    public final long packedValue;

    @Synthetic
    public static void getPackedValue$annotations() {
    }

    private IntIntPair(long j) {
        this.packedValue = j;
    }

    public static final IntIntPair box_impl(long j) {
        return new IntIntPair(j);
    }

    public static long constructor_impl(long j) {
        return j;
    }

    public static boolean equals_impl(long j, Object obj) {
        // Two pairs are equal only when their packed longs match exactly, which means both halves
        // are equal.
        return (obj instanceof IntIntPair) && j == ((IntIntPair) obj).unbox_impl();
    }

    public static final boolean equals_impl0(long j, long j2) {
        return j == j2;
    }

    public static int hashCode_impl(long j) {
        return Long.hashCode(j);
    }

    @NotNull
    public static String toString_impl(long j) {
        return "(" + getFirst_impl(j) + ", " + getSecond_impl(j) + ")";
    }

    @Override
    public boolean equals(Object obj) {
        return equals_impl(this.packedValue, obj);
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.packedValue);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.packedValue);
    }

    public final long unbox_impl() {
        return this.packedValue;
    }

    // Packs the first value into the high 32 bits and the second into the low 32 bits.
    public static long constructor_impl(int i, int i2) {
        // The mask keeps a negative second value from sign-extending into the high half. For first
        // 1 and second -1, the result is 0x1_FFFFFFFF, and getSecond_impl casts the low half back
        // to -1.
        return constructor_impl((4294967295L & i2) | ((long) i << 32));
    }

    public static final int component1_impl(long j) {
        // The arithmetic shift and int cast give back the signed first value. For
        // 0xFFFFFFFF_00000005, this yields -1.
        return (int) (j >> 32);
    }

    public static final int component2_impl(long j) {
        // Masking the low 32 bits and casting to int restores the sign of the second value.
        return (int) (j & 4294967295L);
    }

    public static final int getFirst_impl(long j) {
        return (int) (j >> 32);
    }

    public static final int getSecond_impl(long j) {
        return (int) (j & 4294967295L);
    }
}
