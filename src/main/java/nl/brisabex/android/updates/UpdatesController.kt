package nl.brisabex.android.updates

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADED
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.utils.config.IRemoteConfig
import nl.brisabex.android.config.RemoteConfigProvider
import nl.brisabex.android.utils.MpCrashAnalytics

class UpdatesController
/**
 * Normally created through get(), which reuses a single instance held in [singletonInstance].
 *
 * @param remoteConfig: access to the remote config to check the forced and recommended version
 * @param getCurrentVersion: function to get the current version of the app.
 * Default reads the app's version.
 * @param appUpdateInfoTask: task delivering the app update info
 * @param leaveBreadcrumb: receives breadcrumb messages
 * @param hzSettings: used for the recommended check
 */
constructor(
    private val appUpdateInfoTask: Task<AppUpdateInfo>,
    private val remoteConfig: IRemoteConfig = RemoteConfigProvider.remoteConfig,
    getCurrentVersion: () -> Long = DEFAULT_CURRENT_VERSION_GETTER,
    private val leaveBreadcrumb: (String) -> Unit = MpCrashAnalytics::leaveBreadcrumb,
    private val hzSettings: HzSettings = HzSettings.getInstance()
) : LifecycleObserver, InstallStateUpdatedListener, OnSuccessListener<AppUpdateInfo?> {

    // Read once per instance; every later check compares against this value.
    private val currentVersion: Long = getCurrentVersion()
    // Never reset, so the success listener is added to the task at most once per instance, however
    // often the app resumes.
    private var listeningToAppUpdates = false

    private val _updateInfoLiveData = MutableLiveData<AppUpdateInfoStatus?>()
    private val _downloadUpdateInfoLiveData = MutableLiveData<Boolean>()
    val updateInfoLiveData = _updateInfoLiveData as LiveData<AppUpdateInfoStatus?>
    val downloadUpdateInfoLiveData = _downloadUpdateInfoLiveData as LiveData<Boolean>

    private fun checkForcedUpdate() = remoteConfig.lowestPermittedVersion() > currentVersion

    /** Hands the screen a forced update when this build is below the lowest permitted version. */
    fun checkForcedUpdate(delegate: ForcedUpdateDelegate) {
        if (checkForcedUpdate()) delegate.forceUpdate()
    }

    /** What a screen does when the app must be updated before it can be used. */
    interface ForcedUpdateDelegate {
        fun forceUpdate()
    }

    // Each recommended version is offered at most once: after the setting records it as shown,
    // this is false even while still behind. Example: recommended 120, current 110, not yet shown
    // gives true.
    private fun checkRecommendedUpdate() = remoteConfig.recommendedVersion() > currentVersion &&
            !hzSettings.hasInAppRecommendationShownForVersion(remoteConfig.recommendedVersion())

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        // Subscribes only when remote config says this build is behind, e.g. lowest permitted 105
        // with current 100.
        if (!listeningToAppUpdates && (checkForcedUpdate() || checkRecommendedUpdate())) {
            listeningToAppUpdates = true
            appUpdateInfoTask.addOnSuccessListener(this)
        }
    }

    override fun onSuccess(appUpdateInfo: AppUpdateInfo?) {
        // An already downloaded update is reported first, before any availability check.
        if (appUpdateInfo?.installStatus() == DOWNLOADED) {
            leaveBreadcrumb("In App update is downloaded")
            _downloadUpdateInfoLiveData.value = true
        } else if (appUpdateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            leaveBreadcrumb("In App update is available")
            // A forced update wins over a recommended one; if the required update type is not
            // allowed, nothing is posted.
            when {
                checkForcedUpdate() && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE) -> {
                    leaveBreadcrumb("Can do IMMEDIATE In App update")
                    _updateInfoLiveData.value = AppUpdateInfoStatus(appUpdateInfo, IMMEDIATE)
                }
                checkRecommendedUpdate() && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)  -> {
                    leaveBreadcrumb("Can do FLEXIBLE In App update")
                    _updateInfoLiveData.value = AppUpdateInfoStatus(appUpdateInfo, FLEXIBLE)
                }
            }
        }
    }

    /**
     * In flexible update just tell, not interested in other states.
     */
    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == DOWNLOADED) {
            leaveBreadcrumb("In App update is downloaded")
            _downloadUpdateInfoLiveData.value = true
        }
    }

    companion object {
        /**
         * get() keeps the first instance created, so the task passed on later calls is ignored.
         */
        private var singletonInstance: UpdatesController? = null

        @JvmStatic
        val DEFAULT_CURRENT_VERSION_GETTER: () -> Long = {
            val context = BaseApplication.getAppContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            PackageInfoCompat.getLongVersionCode(packageInfo)
        }

        @JvmStatic
        fun get(appUpdateInfoTask: Task<AppUpdateInfo>): UpdatesController {
            if (singletonInstance == null) {
                // Uses the default remote config, version getter, breadcrumb sink and settings.
                singletonInstance = UpdatesController(appUpdateInfoTask)
            }
            return singletonInstance!!
        }
    }
}
