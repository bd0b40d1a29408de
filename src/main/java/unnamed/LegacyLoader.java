/*
 * Marker type whose static load call always returns false and ignores its argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class LegacyLoader implements TypeMarker {
   public LegacyLoader() {
   }

   static boolean load(@NonNull zk1 dependency) {
      return false;
   }
}
