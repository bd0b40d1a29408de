/*
 * Keeps the panorama click and long-click callbacks in Compose state, so swapping a callback is
 * seen by state readers. Both callbacks start as no-ops.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation

internal class StreetViewPanoramaEventListeners {
    private val onClickDelegate = mutableStateOf<(StreetViewPanoramaOrientation) -> Unit>({})
    private val onLongClickDelegate = mutableStateOf<(StreetViewPanoramaOrientation) -> Unit>({})

    /**
     * Both reads and writes go through the state holder, so any reader observing it sees the
     * replacement.
     */
    var onClick: (StreetViewPanoramaOrientation) -> Unit
        get() = onClickDelegate.value
        set(value) {
            onClickDelegate.value = value
        }

    var onLongClick: (StreetViewPanoramaOrientation) -> Unit
        get() = onLongClickDelegate.value
        set(value) {
            onLongClickDelegate.value = value
        }
}
