package unnamed;

public abstract class MarkerHolder {
    private MarkerHolder() {
    }

    @NotNull
    public abstract MapMarker getMarker();

    /**
     * Only non-private constructor. It ignores the marker argument and delegates to this().
     */
    public MarkerHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
