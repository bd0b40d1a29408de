/*
 * Gives each thread its own Random, created lazily on that thread's first get.
 */
package unnamed;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {
    RandomThreadLocal() {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
