package nl.brisabex.android.intentdata

import java.io.Serializable

/**
 * What an upcall (the seller's phone call back) is asked for from: the screen position that
 * started it.
 */
class UpcallActionData(val position: Position) : Serializable {

    enum class Position {
        ACTION_BAR,
        BUMP_UP_POSITION,
        FEATURE_POPUP,
    }
}
