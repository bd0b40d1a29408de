package nl.brisabex.android.updates

import com.evtetec.android.base.BaseApplication
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * The app's one [UpdatesController], fed by the store's app update info.
 */
object UpdatesControllerProvider {

    @JvmStatic
    fun getUpdatesController(): UpdatesController =
        UpdatesController.get(AppUpdateManagerFactory.create(BaseApplication.getAppContext()).appUpdateInfo)
}
