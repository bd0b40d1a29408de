package nl.brisabex.android.nativead.model

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

/**
 * A video of an advertisement; [duration] in milliseconds.
 */
data class Video(
    val id: String? = null,
    val url: String? = null,
    val duration: Long? = null,
    val coverPicture: MpPicture? = null,
) : Serializable
