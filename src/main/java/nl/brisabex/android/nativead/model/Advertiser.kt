/*
 * Who placed a native advertisement: id, name and logo, all optional.
 */
package nl.brisabex.android.nativead.model

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

data class Advertiser(
    val id: String? = null,
    val name: String? = null,
    val logo: MpPicture? = null,
) : Serializable
