/*
 * A result that the car input screen sends back under the "carInputResult" extra: entered car
 * data, or one of three plain signals.
 */
package nl.brisabex.android.features.placing.syi.im.activity

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
sealed class CarInputResult : Serializable {
    data class Input(val licensePlate: String, val mileage: Int?) : CarInputResult()
    object CancelWithoutClosing : CarInputResult()
    object ChangeCategory : CarInputResult()
    object Skip : CarInputResult()
}
