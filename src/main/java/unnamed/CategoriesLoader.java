/*
 * Implements BackgroundLoader with no state of its own, enqueuing CategoriesJobIntentService on
 * MpBaseJobService with the constant 1002 on each call.
 */
package unnamed;

import androidx.core.app.MpBaseJobService;

import nl.brisabex.android.intentservice.CategoriesJobIntentService;

@StabilityInferred(
        parameters = 1
)
public final class CategoriesLoader implements BackgroundLoader {
    public static final int $stable;

    @Override
    public void loadInBackground() {
        MpBaseJobService.Companion.enqueueWork(CategoriesJobIntentService.class, 1002);
    }

    static {
        $stable = 0;
    }
}
