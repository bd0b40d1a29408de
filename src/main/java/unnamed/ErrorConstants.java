/*
 * Holds a private error code and message pair as string constants.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ErrorConstants {
    @NotNull
    private static final String ErrorCode = "1555";
    @NotNull
    private static final String ErrorMsg = "unique";
}
