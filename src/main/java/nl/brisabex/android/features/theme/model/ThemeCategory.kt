/*
 * Serializable category with a non-null id, plus a nullable title, picture and ThemeAction.
 */
package nl.brisabex.android.features.theme.model

import com.evtetec.android.core.datamodel.MpPicture
import java.io.Serializable

class ThemeCategory(
    val id: String = "",
    val title: String? = "",
    val picture: MpPicture? = null,
    val action: ThemeAction? = null
) : Serializable
