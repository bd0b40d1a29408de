/*
 * Names the product types Product.isFeature counts as features, matched case-insensitively, so
 * entry names must equal type strings.
 */
package nl.brisabex.android.capi.json

import com.evtetec.android.core.datamodel.CapiLegacy

@Suppress("EnumEntryName")
public enum class ProductFeatureType {
    DAG_TOPPER,
    DAG_TOPPER_3DAYS,
    DAG_TOPPER_7DAYS,
    UP_CALL,
    ETALAGE,
    EXTRA_IMAGES_SNIPPET,
    URGENCY_FEATURE,

    @CapiLegacy
    TOP_AD,

    @CapiLegacy
    BLIKVANGER,

    @CapiLegacy
    BUMP_UP,
}
