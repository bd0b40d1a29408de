package unnamed;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzSettings;

/**
 * When the app config was last retrieved, kept in the settings preferences.
 */
public final class zt8 {

    private static final String APP_STATUS_LAST_RETRIEVED = "app_status_last_retrieved";

    private zt8() {
    }

    /**
     * Milliseconds since the epoch of the last retrieval, 0 when there was none.
     */
    public static long getAppStatusLastRetrieved() {
        return HzSettings.Companion.getInstance(BaseApplication.Companion.getAppContext()).settingsPrefs()
                .getLong(APP_STATUS_LAST_RETRIEVED, 0L);
    }

    public static void setAppStatusLastRetrieved(long time) {
        HzSettings.Companion.getInstance(BaseApplication.Companion.getAppContext()).set(APP_STATUS_LAST_RETRIEVED, time);
    }
}
