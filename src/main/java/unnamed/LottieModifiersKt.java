/*
 * Lottie sizing helpers: lottieSize appends a LottieAnimationSizeElement holding the given width
 * and height to the receiver chain.
 */
package unnamed;

import com.airbnb.lottie.compose.LottieAnimationSizeElement;

public final class LottieModifiersKt {
    @StaticMemberAnnotation
    @NotNull
    public static final androidx.compose.ui.Modifier lottieSize(@NotNull androidx.compose.ui.Modifier modifier, int width, int height) {
        KotlinIntrinsics.checkNotNullParameter(modifier, "<this>");
        return modifier.then(new LottieAnimationSizeElement(width, height));
    }

    /**
     * Multiplies each axis by its scale, and the int casts truncate toward zero, so a width of 3.3
     * scaled by 3 becomes 9.
     */
    private static final long times_UQTWf7w(long size, long scaleFactor) {
        return IntSizes.IntSize((int) (Size2.getWidth_impl(size) * ScaleFactor.getScaleX_impl(scaleFactor)), (int) (Size2.getHeight_impl(size) * ScaleFactor.getScaleY_impl(scaleFactor)));
    }
}
