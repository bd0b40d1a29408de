/*
 * Adapter that exposes the static AppStatusController.checkAppStatus through the
 * IAppStatusController interface, so it can be passed wherever an instance is required.
 */
package nl.brisabex.android.activity.appstatus

import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.labs.LabsController
import com.evtetec.android.core.utils.IAppStatusController

class AppStatusControllerInstance : IAppStatusController {
    override fun checkAppStatus(activity: FragmentActivity, labsController: LabsController) {
        AppStatusController.checkAppStatus(activity, labsController)
    }
}
