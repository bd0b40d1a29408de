/*
 * Decides whether to show the app-status dialog and keeps the labs config fresh. checkAppStatus is
 * the entry point: it looks for an already attached dialog by its fragment tag so repeated calls
 * never stack a second copy, then reads the current AppStatus from the application. An enabled app
 * gets the dialog at most once per 24 hours, tracked by a timestamp in MpSettings, while a
 * disabled app gets it on every call. The labs refresh check runs on every call, whether or not a
 * dialog was shown.
 */
package nl.brisabex.android.activity.appstatus;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.app.AppStatus;
import com.evtetec.android.core.datamodel.app.AppStatusInfo;
import com.evtetec.android.core.labs.LabsController;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpSettings;

public class AppStatusController {

    /**
     * 24 × 3,600,000 ms = 86,400,000 ms.
     */
    private static final long INTERVAL_BETWEEN_ENABLED_APP_POPUPS = 24L * 3600000L; // 24hrs

    private static final long LABS_CONFIG_REFRESH_INTERVAL = 2L * 3600000L; // 2hrs

    public static void checkAppStatus(@NonNull FragmentActivity context, LabsController labsController) {
        if (context.getSupportFragmentManager().findFragmentByTag(AppStatusDialog.FRAGMENT_TAG_DIALOG_APPSTATUS) == null) {
            showDialogIfNecessary(context);
        }
        updateLabsConfigIfNeeded(labsController);
    }

    private static void show(@NonNull FragmentActivity context, AppStatus appStatus) {
        AppStatusDialog.newInstance(appStatus).show(context.getSupportFragmentManager(), AppStatusDialog.FRAGMENT_TAG_DIALOG_APPSTATUS);
    }

    private static void showDialogIfNecessary(@NonNull FragmentActivity context) {
        AppStatus appStatus = MpApplication.getInstance().getAppStatus();
        AppStatusInfo statusInfo = appStatus.getStatusInfo();
        // Without status info nothing is shown, even when the app is disabled.
        if (statusInfo != null) {
            if (appStatus.isAppEnabled()) {
                // Show status every 24hrs
                long now = System.currentTimeMillis();
                long lastShowed = MpSettings.getPopupForEnabledAppLastShown();
                // Strictly greater: if last shown at 1,000,000, the next popup appears only once
                // now exceeds 87,400,000.
                if (now > (lastShowed + INTERVAL_BETWEEN_ENABLED_APP_POPUPS)) {
                    show(context, appStatus);
                    // Stored only after an enabled-app popup; disabled-app popups never move this
                    // timestamp.
                    MpSettings.setPopupForEnabledAppLastShown(now);
                }
            } else {
                // Always show when the app is disabled
                show(context, appStatus);
            }
        }
    }

    private static void updateLabsConfigIfNeeded(LabsController labsController) {
        // The refresh only starts when the controller reports its config as expired.
        if (labsController.isLabsConfigExpired()) {
            labsController.refreshLabs();
        }
    }
}
