package nl.brisabex.android.nativead.model

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

/**
 * The media of an advertisement or a sponsored page element: [type] says which of [pictures] and
 * [video] is meant (see [SupportedMediaType]).
 */
data class AdvertisementMedia(
    val type: String? = null,
    val pictures: List<MpPicture>? = null,
    val video: Video? = null,
) : Serializable
