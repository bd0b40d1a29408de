package nl.brisabex.android.datamodel

import com.evtetec.android.core.datamodel.CapiMpAttribute
import nl.brisabex.android.capi.json.JsonSearchResult

/**
 * A match on either the attribute's key or its name counts.
 */
fun CapiMpAttribute.isSpecialAttributeType(type: SpecialAttributeTypes): Boolean =
    type.key == key || type.key == name

/**
 * True if key or name equals any given type's key; no types gives false.
 */
fun JsonSearchResult.SearchAttribute.isSpecialAttributeType(vararg types: SpecialAttributeTypes): Boolean =
    types.any { it.key == key || it.key == name }
