/*
 * Lets callers read and replace a button's tint color list and its blend mode; every getter and
 * setter here allows null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;

public interface ButtonTintable {
   @Nullable
   ColorStateList getSupportButtonTintList();

   void setSupportButtonTintList(@Nullable ColorStateList tint);

   @Nullable
   PorterDuff.Mode getSupportButtonTintMode();

   void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);
}
