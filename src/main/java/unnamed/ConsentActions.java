package unnamed;

public final class ConsentActions {

    /**
     * Edit consent preferences
     */
    @NotNull
    public static final String EDIT_CONSENT = "horizon.action.consent.edit";
}
