package unnamed

import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.datamodel.ShippingDetails

/**
 * The JSON body of a stored SYI-v2 draft: the form fields and attributes by key, the pictures, the
 * shipping details and the attribute type of each attribute key.
 */
data class SyiDraftPayload(
    val map: Map<String, Any?>? = null,
    val pictures: List<Picture>? = null,
    val shippingDetails: ShippingDetails? = null,
    val attributeTypes: Map<String, String?>? = null
) {
    companion object {
        fun titleForLocale(locale: String) = "form_title#$locale"

        fun descriptionForLocale(locale: String) = "form_description#$locale"
    }
}
