/*
 * Holds two private inspection-service URL constants, one named for chat and one for VIP.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class InspectionUrls {

    @NotNull
    private static final String CHAT_URL = "https://car-inspection.example/purchase-inspection-service/";

    @NotNull
    private static final String VIP_URL = "https://car-inspection.example/purchase-inspection/";
}
