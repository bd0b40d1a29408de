/*
 * Helpers for a size packed into one long, with the width's float bits in the upper 32 bits and
 * the height's in the lower 32. They build sizes and, by reading width and height back through
 * Size2, derive a center offset, an interpolated size, scaled sizes and a rectangle at the origin.
 * Two helpers compare against Size2's unspecified sentinel value.
 */
package unnamed;

@SourceDebugInfo("SMAP\nSize.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Size.kt\nandroidx/compose/ui/geometry/SizeKt\n+ 2 InlineClassHelper.kt\nandroidx/compose/ui/util/InlineClassHelperKt\n*L\n1#1,226:1\n152#1:230\n25#2,3:227\n*S KotlinDebug\n*F\n+ 1 Size.kt\nandroidx/compose/ui/geometry/SizeKt\n*L\n166#1:230\n33#1:227,3\n*E\n")
public final class SizeKt2 {

    /** Packs the width into the high and the height into the low 32 bits. */
    @StaticMemberAnnotation
    public static final long Size(float width, float height) {
        // Raw bits keep every float bit pattern intact, NaN payloads included. The height is
        // masked with 0xFFFFFFFF so that, when negative, its sign extension cannot overwrite the
        // width in the upper half. Width 1.0f (0x3F800000) and height 2.0f (0x40000000) pack to
        // 0x3F80000040000000.
        long widthBits = Float.floatToRawIntBits(width);
        return Size2.constructor_impl((Float.floatToRawIntBits(height) & 0xFFFFFFFFL) | (widthBits << 32));
    }

    public static final long getCenter_uvyYCjk(long j) {
        // Halves each dimension, so a 100 by 40 size gives the offset (50, 20).
        return OffsetKt2.Offset(Size2.getWidth_impl(j)/2.0f, Size2.getHeight_impl(j)/2.0f);
    }

    @StaticMemberAnnotation
    public static void getCenter_uvyYCjk$annotations(long j) {
    }

    public static final boolean isSpecified_uvyYCjk(long j) {
        // Compares the whole packed long, so only that exact bit pattern counts as unspecified;
        // isUnspecified below returns the exact opposite.
        return j != Size2.Companion.getUnspecified_NH_jbRc();
    }

    @StaticMemberAnnotation
    public static void isSpecified_uvyYCjk$annotations(long j) {
    }

    public static final boolean isUnspecified_uvyYCjk(long j) {
        return j == Size2.Companion.getUnspecified_NH_jbRc();
    }

    @StaticMemberAnnotation
    public static void isUnspecified_uvyYCjk$annotations(long j) {
    }

    @StaticMemberAnnotation
    public static final long lerp_VgWVRYQ(long start, long stop, float fraction) {
        // Interpolates width and height separately with MathHelpers2.lerp, then repacks both
        // through Size.
        return SizeKt2.Size(MathHelpers2.lerp(Size2.getWidth_impl(start), Size2.getWidth_impl(stop), fraction), MathHelpers2.lerp(Size2.getHeight_impl(start), Size2.getHeight_impl(stop), fraction));
    }

    public static final long takeOrElse_TmRCtEA(long j, @NotNull Function0<Size2> block) {
        // block runs only when j is the unspecified sentinel; otherwise j is returned and block is
        // never called.
        return j == Size2.Companion.getUnspecified_NH_jbRc() ? block.invoke().unbox_impl() : j;
    }

    @StaticMemberAnnotation
    @NotNull
    public static final MenuRect toRect_uvyYCjk(long j) {
        // The rectangle's top-left corner is Offset2's zero offset, and it spans the packed size.
        return RectKt2.Rect_tz77jQw(Offset2.Companion.getZero_F1C5BW0(), j);
    }

    @StaticMemberAnnotation
    public static final long times_d16Qtg0(int v, long j) {
        // These scalar-first overloads forward to Size2.times_7Ah8Wj8, passing the size first.
        return Size2.times_7Ah8Wj8(j, v);
    }

    @StaticMemberAnnotation
    public static final long times_d16Qtg0(float v, long j) {
        return Size2.times_7Ah8Wj8(j, v);
    }

    @StaticMemberAnnotation
    public static final long times_d16Qtg0(double v, long j) {
        // The double is narrowed to float before scaling, so any precision beyond float is lost.
        return Size2.times_7Ah8Wj8(j, ((float)v));
    }
}
