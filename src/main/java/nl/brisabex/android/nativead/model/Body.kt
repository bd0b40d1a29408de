package nl.brisabex.android.nativead.model

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

/**
 * A title and a description; either may be HTML. A theme page group's header also has a picture.
 */
data class Body(
    val title: String? = null,
    val description: String? = null,
    val picture: MpPicture? = null,
) : Serializable
