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
    val videoOption: VideoOption? = null,
) : Serializable

/**
 * How the video may be played; [soundAvailable] shows the mute button.
 */
data class VideoOption(
    val soundAvailable: Boolean? = null,
) : Serializable
