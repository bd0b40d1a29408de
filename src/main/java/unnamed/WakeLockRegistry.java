/*
 * Singleton holding one process-wide WeakHashMap from wake locks to strings. An entry drops out
 * once its wake lock is no longer strongly reachable.
 */
package unnamed;

import android.os.PowerManager;

import java.util.WeakHashMap;
import org.jetbrains.annotations.NotNull;

final class WakeLockRegistry {
   @NotNull
   public static final WakeLockRegistry INSTANCE = new WakeLockRegistry();
   @NotNull
   private static final WeakHashMap<PowerManager.WakeLock, String> wakeLocks = new WeakHashMap<>();

   private WakeLockRegistry() {
   }

   @NotNull
   public final WeakHashMap<PowerManager.WakeLock, String> getWakeLocks() {
      // Returns the shared static map itself, so every caller sees the same entries.
      return wakeLocks;
   }
}
