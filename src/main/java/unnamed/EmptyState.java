/*
 * Single shared state with no payload, reached through INSTANCE; the private constructor prevents
 * other instances.
 */
package unnamed;

@StabilityInferred(parameters = 1)
public final class EmptyState extends BaseState implements StateMarker {
    public static final int $stable = 0;
    @NotNull
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
        super(null);
    }
}
