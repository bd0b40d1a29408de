/*
 * Singleton that extends the inherited legacy feature list with one extra entry. The list is
 * computed once in the static initializer and returned by the overridden getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MyAdBuyFeatures extends BaseMyAdBuyFeatures {
    @NotNull
    public static final MyAdBuyFeatures INSTANCE = new MyAdBuyFeatures();

    @NotNull
    private static final rue myAdBuyFeatureLegacy;

    private MyAdBuyFeatures() {
    }

    static {
        // INSTANCE is declared and assigned above this block, so it is already non-null here.
        MyAdBuyFeatures myAdBuyFeatures = INSTANCE;
        // Extends the inherited list, not this class's own override
        myAdBuyFeatureLegacy = myAdBuyFeatures.superMyAdBuyFeatureLegacy().add("opvallen");
    }

    @NotNull
    @Override
    public rue getMyAdBuyFeatureLegacy() {
        return myAdBuyFeatureLegacy;
    }

    private rue superMyAdBuyFeatureLegacy() {
        return super.getMyAdBuyFeatureLegacy();
    }
}
