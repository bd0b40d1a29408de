/*
 * Decides whether to launch the survey activity built by CesIntentFactory and launches it. The
 * public entry point checks the module experiment flag first and only then the stored timestamp,
 * so the timestamp is read and rewritten only for users in the experiment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evtetec.android.core.base.settings.HzSettings;
import com.evtetec.android.feature.vip.config.ModuleConfig;

@StabilityInferred(parameters = 0)
public final class CesAsqDialogHelper {
    public static final int $stable = 8;
    @NotNull
    private final BaseFragment targetFragment;
    @NotNull
    private final ModuleConfig moduleConfig;
    @NotNull
    private final HzSettings hzSettings;

    public CesAsqDialogHelper(@NotNull BaseFragment targetFragment, @NotNull ModuleConfig moduleConfig,
                              @NotNull HzSettings hzSettings) {
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        Intrinsics.checkNotNullParameter(moduleConfig, "moduleConfig");
        Intrinsics.checkNotNullParameter(hzSettings, "hzSettings");
        this.targetFragment = targetFragment;
        this.moduleConfig = moduleConfig;
        this.hzSettings = hzSettings;
    }

    private final boolean canShowCesDialog() {
        boolean rtn;

        // A missing key reads as 0, so the first check finds the gap far above the threshold and
        // allows the survey.
        long lastShownTime = this.hzSettings.settingsPrefs().getLong("ASQ_COMPLETED_SURVEY", 0L);
        // 90 days in milliseconds
        if (System.currentTimeMillis() - lastShownTime >= 7776000000L) {
            rtn = true;
        } else {
            rtn = false;
        }
        // The timestamp is stored as soon as the check passes, before the activity starts, so a
        // second call right after returns false even if showCesDialog then exits early for a
        // fragment with no activity.
        if (rtn) {
            this.hzSettings.settingsPrefs().edit().putLong("ASQ_COMPLETED_SURVEY", System.currentTimeMillis()).apply();
        }
        return rtn;
    }

    private final void showCesDialog() {
        Context context = this.targetFragment.getActivity();
        if (context == null) {
            return;
        }
        Intent intent = CesIntentFactory.INSTANCE.openCes("ASQ_COMPLETED_SURVEY", Integer.valueOf(CesResources.StringIds.cesDescriptionAsqDone));
        context.startActivity(intent);
    }

    public final boolean showCesAsqDoneDialogIfRequired() {
        boolean rtn;

        if (this.moduleConfig.isInCesAsqDoneExp() && canShowCesDialog()) {
            showCesDialog();
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }
}
