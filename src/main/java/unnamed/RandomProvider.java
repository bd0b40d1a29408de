/*
 * Supplies a Random for the calling thread by reading a thread-local store, so two threads never
 * share one Random instance.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformRandomBase {

    @NotNull
    private final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    @NotNull
    public Random getImpl() {
        Object obj = this.implStorage.get();
        KotlinIntrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
