/*
 * Exposes three LiveData streams for the attributes screen, all recomputed from the same Syi2Model
 * stream on each emission: legal-text visibility, a completeness counter with a progress bar, and
 * one text field per attribute that passes the filter. A per-attribute field shows either the
 * formatted value with the starred label as hint, or, when nothing is stored, the starred label
 * itself in a muted colour. Both kinds carry the validation error for the attribute's key and the
 * attribute as tag. Completeness compares matching values against the filtered attributes and
 * changes colour at 50 percent.
 */
package com.evtetec.android.features.syi.attributes

import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.attributes.selection.AttributesCompletenessWidget
import com.evtetec.android.features.syi.attributes.selection.AttributesLegalWidget
import com.evtetec.android.features.syi.util.containsExt
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.util.valueForUi
import com.evtetec.android.features.syi.validation.Validators
import com.evtetec.core.designsystem.utils.ResourcesProvider

@OpenForTesting
class AttributesViewModel(
    syiModel: Syi2Model,
    private val validators: Validators,
    private val stringProvider: StringProvider,
    private val resourcesProvider: ResourcesProvider,
    private val attributesFormatter: AttributesFormatter,
    private val attributesFilter: (attr: Syi2Form.Attribute) -> Boolean
) : ScopedViewModel() {

    /**
     * A MediatorLiveData observes its sources only while it has active observers, so these stay
     * empty until the screen observes them and the model emits.
     */
    val completenessViewState = MediatorLiveData<AttributesCompletenessWidget.ViewState>()
    val legalViewState = MediatorLiveData<AttributesLegalWidget.ViewState>()
    val attributesViewState = MediatorLiveData<List<AttributesWidget.ViewState>>()

    init {
        legalViewState.addSource(syiModel.asLiveData()) {
            legalViewState.value = it.toLegalViewState()
        }

        completenessViewState.addSource(syiModel.asLiveData()) {
            completenessViewState.value = it.toCompletenessState(attributesFilter, stringProvider)
        }

        attributesViewState.addSource(syiModel.asLiveData()) {
            attributesViewState.value = it.toAttributesState()
        }
    }

    /**
     * The resulting list keeps the form's attribute order, with one entry per attribute that
     * passes the filter.
     */
    private fun Syi2Data.toAttributesState(): List<AttributesWidget.ViewState> {
        return form?.syiAttributes.orEmpty()
            .filter(attributesFilter)
            .map { it.toAttributeViewState(this) }
    }

    private fun Syi2Form.Attribute.toAttributeViewState(data: Syi2Data): AttributesWidget.ViewState {
        // key is force-unwrapped, so an attribute with a null key throws here. When getRaw returns
        // null for the key, the label-only state is used instead.
        val optionValue = data.values.getRaw(key!!) ?: return zeroValuesViewState(this, data)

        // Set values are sorted and comma-joined, as in the summary mapper. A single value with no
        // label becomes an empty string.
        val valueForUi = when (optionValue) {
            is Set<*> -> optionValue
                .mapNotNull { data.valueForUi(key!!, it, attributesFormatter) }
                .sorted().joinToString(", ")

            else -> data.valueForUi(key!!, optionValue, attributesFormatter).orEmpty()
        }

        // Validation runs on the attribute's own key, unlike the summary field's
        // "form_attributes".
        val validationResult = validators.validate(key!!, data)
        return AttributesWidget.ViewState(BaseTextWidget.ViewState(
            isVisible = true,
            hintText = labelWithStar,
            text = valueForUi,
            textColor = R.color.textAndIcons,
            error = validationResult.toErrorMessage(stringProvider, resourcesProvider),
            tag = this,
        ))
    }

    /**
     * With no value, the starred label moves from the hint into the text itself.
     */
    private fun zeroValuesViewState(attribute: Syi2Form.Attribute, data: Syi2Data): AttributesWidget.ViewState {
        val dataKey = attribute.key!!
        val validationResult = validators.validate(dataKey, data)
        return AttributesWidget.ViewState(BaseTextWidget.ViewState(
            isVisible = true,
            hintText = null,
            text = attribute.labelWithStar,
            textColor = R.color.metaText,
            error = validationResult.toErrorMessage(stringProvider, resourcesProvider),
            tag = attribute,
        ))
    }
}

/**
 * For example, the mandatory label "Brand" becomes "Brand *".
 */
private val Syi2Form.Attribute.labelWithStar
    get() = label + if (mandatory) " *" else ""

private fun Syi2Data.toCompletenessState(
    attributesFilter: (Syi2Form.Attribute) -> Boolean,
    stringProvider: StringProvider,
): AttributesCompletenessWidget.ViewState {
    // This uses the same filter as the per-attribute list, so the counter matches the fields
    // shown.
    val allAvailableAttributes = (form?.syiAttributes ?: emptyList()).filter(attributesFilter)

    val attributes: Map<String, Any?> = values.attributes()
    // Only keys are compared, so an entry with a null value still counts as filled in.
    val availableAndFilledInAttributes = attributes.filter { entry ->
        allAvailableAttributes.containsExt { it.key == entry.key }
    }

    val total = allAvailableAttributes.size
    val filledIn = availableAndFilledInAttributes.size
    // True when any filtered attribute is mandatory, and only then is the mandatory explanation
    // added.
    val atLeastOneRequired = allAvailableAttributes.firstOrNull { it.mandatory } != null

    // With no attributes the counter reads "-/-" in white with an empty tip. Returning here also
    // avoids dividing by zero below.
    if (total == 0) {
        val notVisibleColor = R.color.white
        return AttributesCompletenessWidget.ViewState(
            tipText = "",
            counterText = "-/-",
            counterTextColor = notVisibleColor,
            progressPct = 0,
            progressBackground = notVisibleColor,
        )
    }

    val numbers = "$filledIn/$total"

    // Integer division truncates: 2 of 3 gives 66. The boundary is inclusive, so 1 of 2 gives 50
    // and already uses the success colour and the green bar.
    val percentage = filledIn * 100 / total
    val completedColor = if (percentage >= 50) R.color.success else R.color.metaText
    val progressColor = if (percentage >= 50) {
        R.drawable.green_small_rounded_corner
    } else {
        R.drawable.terra_small_rounded_corner
    }

    val text = buildString {
        append(stringProvider.getTranslatedString(R.string.attributesProgressTip))
        // The mandatory explanation goes on its own line below the general tip.
        if (atLeastOneRequired) {
            append("\n")
            append(stringProvider.getTranslatedString(R.string.syiAttributeMandatoryExplanation))
        }
    }

    return AttributesCompletenessWidget.ViewState(
        tipText = text,
        counterText = numbers,
        counterTextColor = completedColor,
        progressPct = percentage,
        progressBackground = progressColor,
    )
}

/**
 * The widget is visible only when the form has legal text. Otherwise title and content are both
 * null.
 */
private fun Syi2Data.toLegalViewState() = AttributesLegalWidget.ViewState(
    isVisible = form?.legalText != null,
    title = form?.legalText?.title,
    content = form?.legalText?.content,
)
