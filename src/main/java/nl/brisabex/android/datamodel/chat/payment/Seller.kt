/*
 * Serializable seller details: comment, trackcode and carrier, each empty by default.
 */
package nl.brisabex.android.datamodel.chat.payment

import java.io.Serializable

class Seller(
    var comment: String = "",
    var trackcode: String = "",
    var carrier: String = ""
) : Serializable
