package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

/**
 * Both getters may return null, and both setters accept null for the tint list and the tint mode.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface ImageTintable {
    @Nullable2
    ColorStateList getSupportImageTintList();

    @Nullable2
    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintList(@Nullable2 ColorStateList colorStateList);

    void setSupportImageTintMode(@Nullable2 PorterDuff.Mode mode);
}
