/*
 * Builds navigation intents for the about, notification-settings and settings screens, each from a
 * fixed action string. Every call creates a new intent, and the methods share no state.
 */
package unnamed;

import com.evtetec.android.core.navigation.HzActionIntent;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

public final class AppActions {

    /**
     * Singleton handle for Kotlin-style object access; the static methods never use it.
     */
    @NotNull
    public static final AppActions INSTANCE = new AppActions();

    private AppActions() {
    }

    @JvmStatic
    @NotNull
    public static final HzActionIntent openAbout() {
        return new HzActionIntent("horizon.action.about.open");
    }

    @JvmStatic
    @NotNull
    public static final HzActionIntent openNotificationSettings() {
        return new HzActionIntent("horizon.action.notificationsettings.open");
    }

    @JvmStatic
    @NotNull
    public static final HzActionIntent openSettings() {
        return new HzActionIntent("horizon.action.settings.open");
    }
}
