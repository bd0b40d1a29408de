/*
 * Holds the TileOverlay this state is attached to as Compose state, so callers can clear that
 * overlay's tile cache through it.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TileOverlayState {

    /**
     * Writable only within this module; it stays null until an overlay is attached.
     */
    internal var tileOverlay: TileOverlay? by mutableStateOf(null)

    fun clearTileCache() {
        // Read once into a local so the check and the call use the same value; calling before
        // attachment throws IllegalStateException.
        val tileOverlay = tileOverlay
            ?: throw IllegalStateException("This TileOverlayState is not used in any TileOverlay")

        tileOverlay.clearTileCache()
    }
}
