package unnamed;

/** An interface that generates a string based on an input. */
public interface StringGenerator {

    /**
     * Returns a string generated from {@code input}, possibly {@code null}.
     */
    @Nullable
    public String generate(@NotNull String input);
}
