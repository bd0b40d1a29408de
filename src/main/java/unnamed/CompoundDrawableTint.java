package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Tint list and mode for compound drawables; both may be null.
 */
public interface CompoundDrawableTint {
    @Nullable2
    ColorStateList getSupportCompoundDrawablesTintList();

    @Nullable2
    PorterDuff.Mode getSupportCompoundDrawablesTintMode();

    void setSupportCompoundDrawablesTintList(@Nullable2 ColorStateList colorStateList);

    void setSupportCompoundDrawablesTintMode(@Nullable2 PorterDuff.Mode mode);
}
