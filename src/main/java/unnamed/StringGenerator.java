package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An interface that generates a string based on an input. */
public interface StringGenerator {

    /**
     * Returns a string generated from {@code input}, possibly {@code null}.
     */
    @Nullable
    public String generate(@NotNull String input);
}
