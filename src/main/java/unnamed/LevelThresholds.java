/*
 * Holds five optional Float levels that are copied once from a LevelSource when the object is
 * built. Each getter returns one field and carries a FieldTag whose number matches its level.
 */
package unnamed;

public final class LevelThresholds {
    private final Float level1;
    private final Float level2;
    private final Float level3;
    private final Float level4;
    private final Float level5;

    /**
     * Package-private, so only code in this package can build instances; each LevelSource accessor
     * is called once here and any of them may yield null.
     */
    LevelThresholds(LevelSource levelSource, LevelParams levelParams) {
        this.level1 = LevelSource.getLevel1(levelSource);
        this.level2 = LevelSource.getLevel2(levelSource);
        this.level3 = LevelSource.getLevel3(levelSource);
        this.level4 = LevelSource.getLevel4(levelSource);
        this.level5 = LevelSource.getLevel5(levelSource);
    }

    /**
     * Like every getter here, may return null when the source gave no value.
     */
    @FieldTag(tag = 5)
    @Nullable2
    public final Float getLevel5() {
        return this.level5;
    }

    @FieldTag(tag = 3)
    @Nullable2
    public final Float getLevel3() {
        return this.level3;
    }

    @FieldTag(tag = 1)
    @Nullable2
    public final Float getLevel1() {
        return this.level1;
    }

    @FieldTag(tag = 4)
    @Nullable2
    public final Float getLevel4() {
        return this.level4;
    }

    @FieldTag(tag = 2)
    @Nullable2
    public final Float getLevel2() {
        return this.level2;
    }
}
