/*
 * Holds a private constant for the API version path segment.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ApiConfig {
   @NotNull
   private static final String API_VERSION_PATH = "syi/v4";
}
