package unnamed

import com.evtetec.android.base.BaseApplication

/**
 * The number the seller dials to buy an upcall; the ad number follows it after a pause.
 */
object UpcallNumberHelper {
    @JvmStatic
    fun getUpcallNumber(): String =
        BaseApplication.getAppContext().getString(AppResourceIds.StringIds.upcallPhoneNumber)
}
