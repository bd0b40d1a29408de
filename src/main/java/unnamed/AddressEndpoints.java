/*
 * Holds two private path constants for the first and second versions of the address endpoints.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AddressEndpoints {
    @NotNull
    private static final String ADDRESS_BFF = "address/v1";
    @NotNull
    private static final String ADDRESS_BFF_V2 = "address/v2";
}
