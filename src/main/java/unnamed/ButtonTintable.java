package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Tint for a button drawable; null is accepted and returned for both.
 */
public interface ButtonTintable {
   @Nullable2
   ColorStateList getSupportButtonTintList();

   void setSupportButtonTintList(@Nullable2 ColorStateList tint);

   @Nullable2
   PorterDuff.Mode getSupportButtonTintMode();

   void setSupportButtonTintMode(@Nullable2 PorterDuff.Mode tintMode);
}
