package unnamed;

/**
 * Key provider API.
 * @param <T> the key provider scope.
 */
public interface KeyProvider<T> {

    /**
     * A null key is an allowed result.
     */
    @Nullable String key(@NotNull T scope, @NotNull KeyContext context);
}
