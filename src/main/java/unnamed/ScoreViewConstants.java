/*
 * Holds the "ScoreView" string constant; the private constructor leaves INSTANCE as the only
 * instance, with a zero Compose stability flag.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ScoreViewConstants {
    public static final int $stable = 0;

    @NotNull
    public static final String SCORE_VIEW = "ScoreView";

    @NotNull
    public static final ScoreViewConstants INSTANCE = new ScoreViewConstants();

    private ScoreViewConstants() {
    }
}
