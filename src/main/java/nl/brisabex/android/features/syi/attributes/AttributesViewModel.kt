/*
 * Drives the attributes screen with three LiveData streams, each recomputed from the same
 * Syi2Model snapshot whenever it emits: a legal-text block, a completeness summary, and one row
 * per attribute passing the injected filter. Rows with a stored value show the formatted value,
 * with the label as hint. Rows without one show the label itself in muted colour. Both kinds carry
 * the attribute as payload and the validation error for its key.
 */
package nl.brisabex.android.features.syi.attributes

import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.utils.ResourcesProvider
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.BaseTextWidget
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.attributes.selection.AttributesCompletenessWidget
import nl.brisabex.android.features.syi.attributes.selection.AttributesLegalWidget
import nl.brisabex.android.features.syi.util.toErrorMessage
import nl.brisabex.android.features.syi.util.valueForUi
import nl.brisabex.android.features.syi.validation.Validators
import nl.brisabex.android.viewmodel.ScopedViewModel
import nl.brisabex.android.syi.R
import nl.brisabex.android.features.syi.util.containsExt

@OpenForTesting
class AttributesViewModel(
    syiModel: Syi2Model,
    private val validators: Validators,
    private val stringProvider: StringProvider,
    private val resourcesProvider: ResourcesProvider,
    private val attributesFormatter: AttributesFormatter,
    private val attributesFilter: (Syi2Form.Attribute) -> Boolean
) : ScopedViewModel() {

    /**
     * MediatorLiveData forwards its model source only while it has active observers, so these
     * states update only while observed.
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
            attributesViewState.value = toAttributesState(it)
        }
    }

    private fun toAttributeViewState(attribute: Syi2Form.Attribute, data: Syi2Data): AttributesWidget.ViewState {
        // An attribute without a key throws NullPointerException here.
        val key = attribute.key!!
        // The return inside let leaves the whole method, switching to the empty-value row when no
        // raw value is stored.
        val attributeValue = data.values.getRaw(key) ?: let {
            return zeroValuesViewState(attribute, data)
        }

        // Set members are labelled one by one and sorted. Any other value is labelled directly,
        // falling back to an empty string when no label is found.
        val valueText = when (attributeValue) {
            is Set<*> -> {
                attributeValue
                    .mapNotNull { data.valueForUi(key, it, attributesFormatter) }
                    .sorted()
                    .joinToString(", ")
            }
            else -> data.valueForUi(key, attributeValue, attributesFormatter) ?: ""
        }
        val error = validators.validate(key, data).toErrorMessage(stringProvider, resourcesProvider)
        return AttributesWidget.ViewState(
            BaseTextWidget.ViewState(
                isVisible = true,
                hintText = attribute.labelWithStar,
                valueText = valueText,
                valueTextColor = R.color.textAndIcons,
                error = error,
                payload = attribute,
                isClickable = true
            )
        )
    }

    /**
     * Rows follow the form's attribute order after filtering. A null form yields an empty list.
     */
    private fun toAttributesState(data: Syi2Data) = data.form?.syiAttributes.orEmpty()
        .filter(attributesFilter)
        .map { toAttributeViewState(it, data = data) }

    private fun zeroValuesViewState(
        attribute: Syi2Form.Attribute,
        data: Syi2Data
    ): AttributesWidget.ViewState {
        val key = attribute.key!!
        val error = validators.validate(key, data).toErrorMessage(stringProvider, resourcesProvider)
        return AttributesWidget.ViewState(
            BaseTextWidget.ViewState(
                isVisible = true,
                hintText = null,
                valueText = attribute.labelWithStar,
                valueTextColor = R.color.metaText,
                error = error,
                payload = attribute,
                isClickable = true
            )
        )
    }
}

/**
 * A mandatory attribute labelled "Size" is shown as "Size *".
 */
private val Syi2Form.Attribute.labelWithStar
    get() = "$label${if (mandatory) " *" else ""}"

private fun Syi2Data.toCompletenessState(
    attributesFilter: (Syi2Form.Attribute) -> Boolean,
    stringProvider: StringProvider,
): AttributesCompletenessWidget.ViewState {
    val attributes = form?.syiAttributes.orEmpty()
        .filter(attributesFilter)

    val filledAttributes = values.attributes()
        .filter { entry -> attributes.containsExt { attr -> attr.key == entry.key } }

    val totalAttrsCount = attributes.size
    val filledAttrsCount = filledAttributes.size
    val hasMandatoryAttrs = attributes.any { attr -> attr.mandatory }

    // With no attributes the summary shows "-/-", a blank label, white colours and zero progress.
    // This branch also avoids dividing by zero below.
    return if (totalAttrsCount == 0) {
        AttributesCompletenessWidget.ViewState(
            label = "",
            nbAttributes = "-/-",
            completenessLabelColor = R.color.white,
            completenessPercentage = 0,
            progressBarColor = R.color.white,
        )
    } else {
        val nbAttributes = "$filledAttrsCount/$totalAttrsCount"
        // Integer division truncates. With 3 of 7 filled, 300/7 gives 42, which is below 50, so
        // the muted colour and the terra drawable are used. With 4 of 7 it gives 57, which
        // switches to success and green.
        val percentage = (filledAttrsCount * 100 / totalAttrsCount)
        val labelColor = if (percentage >= 50) R.color.success else R.color.metaText
        val progressBarColor =
            if (percentage >= 50) R.drawable.green_small_rounded_corner else R.drawable.terra_small_rounded_corner
        val tip = stringProvider.getTranslatedString(R.string.attributesProgressTip)

        // If any filtered attribute is mandatory, the mandatory explanation string is appended on
        // a new line after the tip.
        AttributesCompletenessWidget.ViewState(
            label = if (hasMandatoryAttrs)
                "$tip\n${stringProvider.getTranslatedString(R.string.syiAttributeMandatoryExplanation)}"
            else
                tip,
            nbAttributes = nbAttributes,
            completenessLabelColor = labelColor,
            completenessPercentage = percentage,
            progressBarColor = progressBarColor
        )
    }
}

/**
 * The legal block is shown only when the form has legal text. A null form hides it and leaves the
 * title and content null.
 */
private fun Syi2Data.toLegalViewState() = AttributesLegalWidget.ViewState(
    showLegal = form?.legalText != null,
    title = form?.legalText?.title,
    content = form?.legalText?.content
)
