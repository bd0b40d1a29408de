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

    val completenessViewState = MediatorLiveData<AttributesCompletenessWidget.ViewState>()
    val legalViewState = MediatorLiveData<AttributesLegalWidget.ViewState>()
    val attributesViewState = MediatorLiveData<List<AttributesWidget.ViewState>>()

    /**
     * All three states recompute on every model emission. MediatorLiveData relays its sources only
     * while it has an active observer.
     */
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
     * There is one view state per attribute, in form order, using the same filter as the
     * completeness state.
     */
    private fun Syi2Data.toAttributesState(): List<AttributesWidget.ViewState> {
        return form?.syiAttributes.orEmpty()
            .filter(attributesFilter)
            .map { it.toAttributeViewState(this) }
    }

    private fun Syi2Form.Attribute.toAttributeViewState(data: Syi2Data): AttributesWidget.ViewState {
        // A null key throws here. When no value is stored, the row falls back to the empty-state
        // layout.
        val optionValue = data.values.getRaw(key!!) ?: return zeroValuesViewState(this, data)

        // Multi-select values are labelled per option, sorted and joined with ", ". A single value
        // with no label shows as empty text.
        val valueForUi = when (optionValue) {
            is Set<*> -> optionValue
                .mapNotNull { data.valueForUi(key!!, it, attributesFormatter) }
                .sorted().joinToString(", ")

            else -> data.valueForUi(key!!, optionValue, attributesFormatter).orEmpty()
        }

        // Validation runs per attribute key, so each row carries its own error message.
        val validationResult = validators.validate(key!!, data)
        return AttributesWidget.ViewState(BaseTextWidget.ViewState(
            visible = true,
            hintText = labelWithStar,
            text = valueForUi,
            textColor = R.color.textAndIcons,
            errorMessage = validationResult.toErrorMessage(stringProvider, resourcesProvider),
            dataKey = this,
            rightIndicatorVisible = true
        ))
    }

    /**
     * In the empty state, the starred label moves from hint to text in meta colour. Validation
     * still runs, so an error can show before any value is entered.
     */
    private fun zeroValuesViewState(attribute: Syi2Form.Attribute, data: Syi2Data): AttributesWidget.ViewState {
        val dataKey = attribute.key!!
        val validationResult = validators.validate(dataKey, data)
        return AttributesWidget.ViewState(BaseTextWidget.ViewState(
            visible = true,
            hintText = null,
            text = attribute.labelWithStar,
            textColor = R.color.metaText,
            errorMessage = validationResult.toErrorMessage(stringProvider, resourcesProvider),
            dataKey = attribute,
            rightIndicatorVisible = true
        ))
    }
}
