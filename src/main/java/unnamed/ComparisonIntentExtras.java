/*
 * Holds the "isComparison" intent extra key as a constant, reachable through one eagerly created
 * instance behind a private constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ComparisonIntentExtras {

    @NotNull
    public static final ComparisonIntentExtras INSTANCE;
    @NotNull
    public static final String EXTRA_IS_COMPARISON = "isComparison";
    static {
        ComparisonIntentExtras obj = new ComparisonIntentExtras();
        INSTANCE = obj;
    }

    private ComparisonIntentExtras() {
    }
}
