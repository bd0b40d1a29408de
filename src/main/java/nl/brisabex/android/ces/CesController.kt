package nl.brisabex.android.ces

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Decides whether the customer-effort survey of a source may be shown and shows it. A survey is
 * shown at most once per period per source; the time it was last shown is kept on the device.
 */
open class CesController(private val source: CesDialogFragment.Source) {

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private var lastShownMillis: Long = NEVER

    open fun getCanShowCesDialog(): Boolean = System.currentTimeMillis() - lastShownMillis >= PERIOD_MILLIS

    fun showCesDialogIfRequired(activity: FragmentActivity, description: String) {
        lastShownMillis = prefs(activity).getLong(source.surveyId, NEVER)
        if (!getCanShowCesDialog()) return
        prefs(activity).edit().putLong(source.surveyId, System.currentTimeMillis()).apply()
        CesDialogFragment.newInstance(description, source).show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val PREFS_NAME = "ces_surveys"
        private const val TAG = "CesDialogFragment"
        private const val NEVER = 0L
        private const val PERIOD_MILLIS = 90L * 24 * 60 * 60 * 1000
    }
}
