package unnamed;

import com.evtetec.android.core.navigation.HzActionIntent;

/**
 * Builds HzActionIntent objects from fixed action strings; each call creates a new intent rather
 * than sharing one.
 */
public final class AppActions {

    @KotlinNotNull
    public static final AppActions INSTANCE = new AppActions();

    private AppActions() {
    }

    @JvmStaticMarker
    @KotlinNotNull
    public static final HzActionIntent openAbout() {
        return new HzActionIntent("horizon.action.about.open");
    }

    @JvmStaticMarker
    @KotlinNotNull
    public static final HzActionIntent openNotificationSettings() {
        return new HzActionIntent("horizon.action.notificationsettings.open");
    }

    @JvmStaticMarker
    @KotlinNotNull
    public static final HzActionIntent openSettings() {
        return new HzActionIntent("horizon.action.settings.open");
    }
}
