/*
 * Startup step that restores the saved user into the user settings object when the base bootstrap
 * runs it.
 */
package unnamed;

import com.evtetec.android.core.base.BaseBootstrap;
import com.evtetec.android.core.base.settings.HzUserSettings;

public final class UserSettingsBootstrap extends BaseBootstrap {

    @NotNull
    private final HzUserSettings userSettings;

    public UserSettingsBootstrap(@NotNull HzUserSettings hzUserSettings) {
        this.userSettings = hzUserSettings;
    }

    @Override // com.evtetec.android.core.base.BaseBootstrap
    protected void bootstrap() {
        this.userSettings.restoreUser();
    }
}
