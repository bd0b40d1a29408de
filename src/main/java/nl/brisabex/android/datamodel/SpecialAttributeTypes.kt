/*
 * Lists attribute keys that get special handling, and adds checks that match an attribute against
 * them by key or name.
 */
package nl.brisabex.android.datamodel

import com.evtetec.android.core.datamodel.CapiMpAttribute
import nl.brisabex.android.capi.json.JsonSearchResult

/**
 * Attributes that screens show in their own way, by their key.
 */
enum class SpecialAttributeTypes(val key: String) {
    ATTRIBUTE_KEY_MILEAGE("mileage"),
    ATTRIBUTE_KEY_CONSTRUCTION_YEAR("constructionYear"),
    ATTRIBUTE_KEY_ENERGY_LABEL("energyLabel"),
    ATTRIBUTE_KEY_PRICE_TYPE("priceType"),
    ATTRIBUTE_KEY_SHIPPING("delivery"),
    ATTRIBUTE_KEY_CARPASS_URL("carPassUrl")
}

/**
 * True when either the attribute's key or its name equals the type's key.
 */
fun CapiMpAttribute.isSpecialAttributeType(type: SpecialAttributeTypes): Boolean =
    type.key == key || type.key == name

/**
 * True if any of the given types matches; called with no types, it returns false.
 */
fun JsonSearchResult.SearchAttribute.isSpecialAttributeType(vararg types: SpecialAttributeTypes): Boolean =
    types.any { it.key == key || it.key == name }
