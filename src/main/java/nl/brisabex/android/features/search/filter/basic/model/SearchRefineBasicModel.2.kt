package nl.brisabex.android.features.search.filter.basic.model

import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel.SearchRefineBasicDataModel
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase.SearchAttributeKeyEnum

/**
 * Returns whatever the attributes lookup gives for this key, so each getter below yields no
 * attribute when that filter is unset.
 */
fun SearchRefineBasicDataModel.getAttributeByKey(keyAttr: String) = attributes[keyAttr]

fun SearchRefineBasicDataModel.getPriceToSelected() = getAttributeByKey(SearchAttributeKeyEnum.PRICE_TO.key)

fun SearchRefineBasicDataModel.getConstructionYearFrom() = getAttributeByKey(
    SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM.key)

fun SearchRefineBasicDataModel.getModelSelected() = getAttributeByKey(SearchAttributeKeyEnum.MODEL.key)

fun SearchRefineBasicDataModel.getBrandSelected() = getAttributeByKey(SearchAttributeKeyEnum.BRAND.key)

fun SearchRefineBasicDataModel.getMileageToSelected() = getAttributeByKey(SearchAttributeKeyEnum.MILEAGE_TO.key)

fun SearchRefineBasicDataModel.getBodyTypeSelected() = getAttributeByKey(SearchAttributeKeyEnum.BODY.key)

fun SearchRefineBasicDataModel.getFuelSelected() = getAttributeByKey(SearchAttributeKeyEnum.FUEL.key)

/**
 * Falls back to default when the attribute is null, has no values, or its first value has no name.
 * A null name is not replaced by a later value's name.
 */
fun SearchAttribute?.firstOrDefault(default: String): String = this?.values?.firstOrNull()?.name ?: default

/**
 * Null names are dropped. If the joined text is blank, default is returned. Example: names "Audi",
 * null, "BMW" give "Audi, BMW".
 */
fun SearchAttribute?.joinNamesToString(default: String, separator: CharSequence  = ", "): String =
    this?.values?.mapNotNull { it.name }
    ?.joinToString(separator)
    ?.takeUnless { it.isBlank() }
    ?: default
