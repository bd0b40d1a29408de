/*
 * Holds one shared object that callers can synchronize on.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LockHolder {

    @NotNull
    public static final Object lock = new Object();

}
