/*
 * Holds a single public action string constant for consent handling.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConsentActions {

    /**
     * Edit consent preferences
     */
    @NotNull
    public static final String EDIT_CONSENT = "horizon.action.consent.edit";
}
