/*
 * Turns a license-plate lookup result into the three view states the screen needs: car info rows,
 * the network loading or error state, and the positive button state. The button state carries form
 * Values built from the lookup data. Car info pairs each selected attribute's label with its
 * formatted values. Missing data falls back to empty lists and maps, so every mapper also accepts
 * a null payload. INVALID_LP is a fixed error resource that toNetworkViewState compares against
 * with ==, so it shows neither spinner nor message.
 */
package com.evtetec.android.features.syi.lp

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus.ERROR
import com.evtetec.android.core.datamodel.resource.ResourceStatus.LOADING
import com.evtetec.android.core.datamodel.resource.ResourceStatus.SUCCESS
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.attributes.AttributesFormatter
import com.evtetec.android.features.syi.attributes.selection.add
import com.evtetec.android.features.syi.attributes.selection.asMap
import com.evtetec.android.features.syi.attributes.selection.valueForType
import com.evtetec.android.features.syi.util.valueForUi

/**
 * Sentinel payload used only to build INVALID_LP.
 */
private val INVALID_LP_DATA = LpApi.LpData(categoryId = -1)
internal val INVALID_LP = Resource(ERROR, INVALID_LP_DATA, null)

/**
 * Map a [Resource] to a [LpViewModel.CarInfoViewState].
 */
@Suppress("UNCHECKED_CAST")
internal fun Resource<LpApi.LpData>.toCarInfoViewState(
    attributesFormatter: AttributesFormatter
): LpViewModel.CarInfoViewState {
    val syiAttributes = data?.syiAttributes ?: emptyList<Syi2Form.Attribute>()
    val attributes = data?.selectedAttributes ?: emptyMap()

    // Each selected entry becomes a label-to-values pair, and rows with an empty label or empty
    // values are dropped. For example, "color" to [red, blue] with label "Colour" gives "Colour"
    // to "blue, red".
    val carInfo = attributes
        .map { it.toUiValues(syiAttributes, attributesFormatter) }
        .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
        .asMap()

    return LpViewModel.CarInfoViewState(data?.title, carInfo)
}

/**
 * Map a [Resource] to a [LpViewModel.NetworkViewState].
 */
internal fun Resource<LpApi.LpData>.toNetworkViewState(): LpViewModel.NetworkViewState {
    // This is equality, not status: a resource equal to INVALID_LP gets no message even though its
    // status is ERROR.
    if (this == INVALID_LP) {
        // invalid lp: no loading indicator and no message
        return LpViewModel.NetworkViewState(false, null)
    }

    // Any other error shows the retrieval-failed message; LOADING shows only the spinner.
    val message = if (status == ERROR) {
        R.string.licensePlateCouldNotBeRetrieved
    } else {
        null
    }
    return LpViewModel.NetworkViewState(status == LOADING, message)
}

/**
 * Map a [Resource] to a [LpViewModel.PositiveButtonViewState].
 */
internal fun Resource<LpApi.LpData>.toPositiveButtonViewState(): LpViewModel.PositiveButtonViewState {
    val syiAttributes = data?.syiAttributes ?: emptyList<Syi2Form.Attribute>()
    // The button is enabled only on SUCCESS, but values are built whatever the status. A null
    // payload gives empty Values with a null category, plate and title.
    return LpViewModel.PositiveButtonViewState(status == SUCCESS, data.toValues(syiAttributes))
}

@Suppress("UNCHECKED_CAST")
private fun Map.Entry<String, List<Any>>.toUiValues(
    syiAttributes: List<Syi2Form.Attribute>,
    attributesFormatter: AttributesFormatter
): Pair<String, String> {
    // A key with no matching form attribute gets "", which the caller's filter then removes.
    val label = syiAttributes.labelFor(key) ?: ""
    // Values that valueForUi returns as null are skipped, and sorting makes the text independent
    // of the response order.
    val values =
        value.mapNotNull { valueForUi(syiAttributes, key, it, attributesFormatter) }.sorted().joinToString(", ")
    return label to values
}

/**
 * Folds each selected attribute into Values, starting from EMPTY. Each entry's key is looked up
 * among the form attributes so its type can drive valueForType; attr is null when no key matches.
 * The category, plate and title are set afterwards.
 */
private fun LpApi.LpData?.toValues(syiAttributes: Collection<Syi2Form.Attribute>): Values =
    (this?.selectedAttributes ?: emptyMap()).entries.fold(Values.EMPTY) { origValues, entry ->
        val attr = syiAttributes.firstOrNull { it.key == entry.key }
        origValues.add(attr, entry.valueForType(attr?.attributeType))
    }
        .setInt("form_category", this?.categoryId)
        .setString("form_lp", this?.licensePlate)
        .setString(Values.MAIN_TITLE, this?.title)

/**
 * Returns null when the list is null or no attribute has that key.
 */
private fun List<Syi2Form.Attribute>?.labelFor(key: String) = (this ?: emptyList()).find { it.key == key }?.label
