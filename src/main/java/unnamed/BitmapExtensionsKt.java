/*
 * Wraps a bitmap in a BitmapDrawable tied to the given resources, using the static method's first
 * parameter as the receiver bitmap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import org.jetbrains.annotations.NotNull;

public final class BitmapExtensionsKt {
    @NotNull
    public static final BitmapDrawable toDrawable(@NotNull Bitmap $this$toDrawable, @NotNull Resources resources) {
        return new BitmapDrawable(resources, $this$toDrawable);
    }
}
