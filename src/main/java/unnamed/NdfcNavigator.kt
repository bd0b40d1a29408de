package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.evtetec.android.core.navigation.HzActionIntent

/**
 * Opens the seller declaration (DSA) screens.
 */
interface NdfcNavigator {
    /**
     * The intent of the declaration flow started from the seller page setup; the caller starts it.
     */
    fun openDSAFlowDuringSellerPageSetup(activity: Activity, isDsaPublicInfoProvided: Boolean, isDsaApproved: Boolean): HzActionIntent

    /**
     * Starts the declaration flow; its result reaches the activity with [requestCode].
     */
    fun openDsaFlow(activity: Activity, isUpdateFlow: Boolean, requestCode: Int)

    /**
     * Shows the declaration dialog; [successCallback] receives whether it succeeded and the message to show.
     */
    fun openNdfcDeclarationScreen(fm: FragmentManager, trackingCategoryForAnalytics: String, successCallback: (Boolean, String) -> Unit)
}
