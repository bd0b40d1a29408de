/*
 * Holds only a private log tag constant and declares no methods.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StaticLayoutFactory {
   @NotNull
   private static final String TAG = "StaticLayoutFactory";
}
