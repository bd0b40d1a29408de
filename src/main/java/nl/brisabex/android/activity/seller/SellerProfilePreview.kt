/*
 * Immutable, Serializable summary of a seller profile in which only id is required and every other
 * field defaults to null.
 */
package nl.brisabex.android.activity.seller

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

data class SellerProfilePreview(
    val id: String,
    val title: String? = null,
    val mission: String? = null,
    val description: String? = null,
    val website: String? = null,
    val uniqueSellingPoints: List<String>? = null,
    val profileImage: MpPicture? = null,
    val logoImage: MpPicture? = null,
    val backgroundImage: MpPicture? = null
) : Serializable
