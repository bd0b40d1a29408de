package com.evtetec.android.features.syi.attributes

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.evtetec.android.base.StringProvider
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.attributes.selection.AttributesCompletenessWidget
import com.evtetec.android.features.syi.attributes.selection.AttributesLegalWidget
import com.evtetec.android.features.syi.util.containsExt
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

@Injectable
class AttributesViewModel(
    dataFlow: Syi2DataFlow,
    stringProvider: StringProvider,
) : LifecycleViewModel() {

    val completenessViewState: LiveData<AttributesCompletenessWidget.ViewState> =
        dataFlow.data.map {
            it.toCompletenessState(Syi2Form.Attribute::hasRequiredToCompleteCp, stringProvider)
        }.commonDistinctUntilChanged().asLiveData()

    val legalViewState: LiveData<AttributesLegalWidget.ViewState> =
        dataFlow.data.map(Syi2Data::toLegalViewState).commonDistinctUntilChanged().asLiveData()

    val attributesViewState: LiveData<List<AttributesWidget.ViewState>> =
        dataFlow.data.mapNotNull toGroups@{ data ->
            val attributes = data.form?.syiAttributes ?: return@toGroups null
            return@toGroups attributes
                .filter(Syi2Form.Attribute::hasRequiredToCompleteCp)
                .map {
                    AttributesWidget.ViewState(
                        BaseTextWidget.ViewState(
                            title = it,
                            hint = it.labelWithStar,
                            text = data.values.attributes()[it.key] as? String,
                        ),
                    )
                }
        }.commonDistinctUntilChanged().asLiveData()
}

/**
 * Mandatory attributes get " *" added to the hint, e.g. "Size" becomes "Size *".
 */
private val Syi2Form.Attribute.labelWithStar
    get() = label + if (mandatory) " *" else ""

private fun Syi2Data.toCompletenessState(
    attributesFilter: (Syi2Form.Attribute) -> Boolean,
    stringProvider: StringProvider,
): AttributesCompletenessWidget.ViewState {
    val allAvailableAttributes = (form?.syiAttributes ?: emptyList()).filter(attributesFilter)

    val attributes: Map<String, Any?> = values.attributes()
    // Only value entries whose key matches an attribute that passed the filter are counted, so
    // values for other attributes never inflate filledIn. Entries with a null value still count.
    val availableAndFilledInAttributes = attributes.filter { entry ->
        allAvailableAttributes.containsExt { it.key == entry.key }
    }

    val total = allAvailableAttributes.size
    val filledIn = availableAndFilledInAttributes.size
    val atLeastOneRequired = allAvailableAttributes.firstOrNull { it.mandatory } != null

    // Without any attributes, the early return avoids dividing by zero. It shows "-/-" and zero
    // progress, with white used for both text and background.
    if (total == 0) {
        val notVisibleColor = R.color.white
        return AttributesCompletenessWidget.ViewState(
            text = "",
            numbers = "-/-",
            textColor = notVisibleColor,
            progress = 0,
            backgroundColor = notVisibleColor,
        )
    }

    val numbers = "$filledIn/$total"

    // Integer division rounds down: 2 of 3 gives 66, and 1 of 2 gives 50. From 50 up, the success
    // colour and green drawable are used.
    val percentage = filledIn * 100 / total
    val completedColor = if (percentage >= 50) R.color.success else R.color.metaText
    val progressColor = if (percentage >= 50) {
        R.drawable.green_small_rounded_corner
    } else {
        R.drawable.terra_small_rounded_corner
    }

    val text = buildString {
        append(stringProvider.getTranslatedString(R.string.attributesProgressTip))
        // The mandatory explanation is added on its own line only when a filtered attribute is
        // mandatory.
        if (atLeastOneRequired) {
            append("\n")
            append(stringProvider.getTranslatedString(R.string.syiAttributeMandatoryExplanation))
        }
    }

    return AttributesCompletenessWidget.ViewState(
        text = text,
        numbers = numbers,
        textColor = completedColor,
        progress = percentage,
        backgroundColor = progressColor,
    )
}

private fun Syi2Data.toLegalViewState() = AttributesLegalWidget.ViewState(
    hasLegalText = form?.legalText != null,
    title = form?.legalText?.title,
    content = form?.legalText?.content,
)
