package unnamed;

import androidx.annotation.Nullable;

/**
 * Instances are not meant to be compared or hashed: both methods always throw.
 */
public final class OpaqueEquatable {
   /**
    * throw null raises NullPointerException, so every comparison or hash lookup fails.
    */
   @Override
   public final boolean equals(@Nullable Object obj) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
