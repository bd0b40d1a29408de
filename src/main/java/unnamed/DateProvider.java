package unnamed;

import java.util.Date;

public final class DateProvider {
    @NotNull
    public final Date getCurrentDate() {
        // Each call returns a fresh Date for the current wall-clock time, so callers may mutate
        // it.
        return new Date();
    }
}
