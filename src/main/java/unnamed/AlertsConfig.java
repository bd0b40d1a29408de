/*
 * Holds one private static string constant and no other members.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AlertsConfig {

    @NotNull
    private static final String ALERTS_CENTER_BFF = "notification-center/v1";

}
