package unnamed

import androidx.annotation.DrawableRes
import nl.brisabex.android.R

/**
 * What the action button under a compared ad does, with the icon it shows.
 */
sealed class ButtonActionType(@DrawableRes val drawableId: Int) {

    /** Dials the seller's phone number. */
    data class Call(val phoneNumber: String) : ButtonActionType(R.drawable.compare_call)

    /** Asks the seller of the ad a question. */
    data class Message(val adUrn: String) : ButtonActionType(R.drawable.messages)

    /** Opens the seller's website. */
    data class Website(val url: String) : ButtonActionType(R.drawable.external_link)
}
