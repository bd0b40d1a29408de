package unnamed;

@lge(parameters = 1)
public final class ScoreViewConstants {
    public static final int $stable = 0;

    @y3a
    public static final String SCORE_VIEW = "ScoreView";

    @y3a
    public static final ScoreViewConstants INSTANCE = new ScoreViewConstants();

    private ScoreViewConstants() {
    }
}
