/*
 * Base activity that wraps its context with a LocaleHelper before attaching. On every resume it
 * asks the updates controller to check for a forced update. It passes a delegate that opens the
 * update-required screen and finishes this activity, so the check repeats each time the activity
 * comes back to the foreground.
 */
package nl.brisabex.android.fragment

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import nl.brisabex.android.activity.updates.UpdateRequiredActivity
import com.evtetec.android.base.utils.LocaleHelper
import nl.brisabex.android.updates.UpdatesController
import nl.brisabex.android.updates.UpdatesControllerProvider

abstract class MpAppCompatActivity: AppCompatActivity() {

    /**
     * Subclasses may override this to react differently when an update is forced.
     */
    protected open val forcedUpdateDelegate: UpdatesController.ForcedUpdateDelegate = object : UpdatesController.ForcedUpdateDelegate {
            override fun forceUpdate() {
            val intent = Intent(this@MpAppCompatActivity, UpdateRequiredActivity::class.java)

            // CLEAR_TOP drops activities above an existing update screen, and NEW_TASK lets the
            // start run from this delegate callback.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            this@MpAppCompatActivity.finish()
        }
    }

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so subclasses can use it from
     * onCreate onward.
     */
    protected lateinit var localeHelper: LocaleHelper

    override fun attachBaseContext(newBase: Context) {
        localeHelper = LocaleHelper(newBase)
        super.attachBaseContext(localeHelper.onAttach())
    }

    override fun onResume() {
        super.onResume()
        UpdatesControllerProvider.getUpdatesController().checkForcedUpdate(forcedUpdateDelegate)
    }
}
