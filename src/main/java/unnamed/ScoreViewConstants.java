package unnamed;

import org.jetbrains.annotations.NotNull;

@lge(parameters = 1)
public final class ScoreViewConstants {
    public static final int $stable = 0;

    @NotNull
    public static final String SCORE_VIEW = "ScoreView";

    @NotNull
    public static final ScoreViewConstants INSTANCE = new ScoreViewConstants();

    private ScoreViewConstants() {
    }
}
