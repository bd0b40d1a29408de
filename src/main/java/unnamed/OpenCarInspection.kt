package unnamed

import android.content.Intent

import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource

/**
 * Opens the car inspection screen, telling it where it was opened from.
 */
object OpenCarInspection {
    @JvmStatic
    fun openCarInspection(source: CarInspectionSource): Intent =
        HzActionIntent("horizon.action.carinspection.open").putExtra("horizon.carinspection.source", source)
}
