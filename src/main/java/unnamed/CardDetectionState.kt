/*
 * Models card detection as one of three states: idle, a list of detected card types, or unknown.
 */
package unnamed

import com.adyen.checkout.card.internal.data.model.DetectedCardType

internal sealed class CardDetectionState {

    object CardDetectionIdle : CardDetectionState()

    /**
     * Holds the card types that were detected.
     */
    data class Available(
        val detectedCardTypes: List<DetectedCardType>
    ) : CardDetectionState()

    object CardDetectionUnknown : CardDetectionState()
}
