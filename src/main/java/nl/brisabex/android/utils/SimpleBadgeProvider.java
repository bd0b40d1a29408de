/*
 * Keeps one badge count per storage key, read from MpSettings on first use and cached in memory,
 * with -1 marking the cache as not yet loaded.
 */
package nl.brisabex.android.utils;

import com.evtetec.android.base.utils.badging.BadgeCountProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;

class SimpleBadgeProvider implements BadgeCountProvider {
    private String storageKey;
    private int cachedCount = -1;

    SimpleBadgeProvider(String storageKey) {
        this.storageKey = storageKey;
    }

    @Override
    public int getBadgeCount() {
        // Logged-out users always see 0, and the cache is left untouched.
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            if (cachedCount < 0) {
                cachedCount = MpSettings.getCountForKey(storageKey);
            }
            return cachedCount;
        } else {
            return 0;
        }
    }

    @Override
    public boolean setCount(int count) {
        // Loading first lets the comparison skip the write when the stored count is unchanged; the
        // result tells whether it changed.
        if (cachedCount < 0) {
            cachedCount = MpSettings.getCountForKey(storageKey);
        }
        if (cachedCount != count) {
            this.cachedCount = count;
            MpSettings.setCountForKey(storageKey, count);
            return true;
        }
        return false;
    }
}
