/*
 * Holds one WorkGenerationalId, null-checked at construction, and exposes it read-only through
 * getId.
 */
package unnamed;

public final class IdWrapper {
    @NotNull
    private final WorkGenerationalId id;

    public IdWrapper(@NotNull WorkGenerationalId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @NotNull
    public final WorkGenerationalId getId() {
        return this.id;
    }
}
