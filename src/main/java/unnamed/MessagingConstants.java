/*
 * Holds one private static string constant with a versioned path value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MessagingConstants {
    @NotNull
    private static final String MESSAGING_BFF = "messaging/v1";
}
