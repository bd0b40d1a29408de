/*
 * Passes Level.NONE to the superclass and overrides display so that it only checks its two
 * arguments and writes nothing, so every message is dropped.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.logger.Level;

/**
 * A Koin logger that does not log anything.
 */

public final class SilentKoinLogger extends s18 {

    public SilentKoinLogger() {
        super(Level.NONE);
    }

    @Override
    public void display(@NotNull Level level, @NotNull String msg) {
        ms6.checkNotNullParameter(level, "level");
        ms6.checkNotNullParameter(msg, "msg");
    }
}
