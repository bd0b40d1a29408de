package unnamed;

public interface ActionCallback {

    /**
     * actionId may be null, and when present it is a resource ID.
     */
    void invoke(@NotNull ShippingLabelDetailsBinding binding, @ResId @Nullable Integer actionId);
}
