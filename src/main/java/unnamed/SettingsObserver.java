package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Raises the owner's flag whenever the observed content changes.
 */
final class SettingsObserver extends ContentObserver {
    private final euk owner;

    SettingsObserver(euk owner, Handler handler) {
        super(null);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Only sets the owner's flag to true. Neither selfChange nor the changed content is
        // inspected.
        euk.zza(owner).set(true);
    }
}
