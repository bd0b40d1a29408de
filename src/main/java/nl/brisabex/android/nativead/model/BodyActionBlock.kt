package nl.brisabex.android.nativead.model

import java.io.Serializable
import nl.brisabex.android.datamodel.action.Action

/**
 * A text with an optional action link under it (block and footer elements).
 */
data class BodyActionBlock(
    val body: Body? = null,
    val action: Action? = null,
) : Serializable
