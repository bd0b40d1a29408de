/*
 * Builds the single summary row for a form's attributes section. map keeps the form attributes
 * that pass the injected filter and returns GONE when none remain. It also keeps only the entered
 * values whose key matches one of those attributes. One of two inner producers then supplies the
 * hint, the value text and the colour. With no values, a "label current/total" title is shown in
 * muted colour. Otherwise the title moves to the hint and the value labels are listed. Validation
 * errors for "form_attributes" are attached to the row.
 */
package nl.brisabex.android.features.syi.attributes

import nl.brisabex.android.features.syi.BaseTextWidget
import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.util.containsExt
import nl.brisabex.android.features.syi.util.toErrorMessage
import nl.brisabex.android.features.syi.util.valueForUi
import nl.brisabex.android.syi.R

class AttributesUiMapper(
    private val attributesFilter: (Syi2Form.Attribute) -> Boolean
) : BaseUiMapper<AttributesWidget.ViewState>() {

    override fun map(data: Syi2Data): AttributesWidget.ViewState {
        val attributes = data.form?.syiAttributes.orEmpty().filter(attributesFilter)

        if (attributes.isEmpty())
            return AttributesWidget.ViewState.GONE

        // Values of attributes the filter removed, or that the form lacks, are dropped, so the
        // title counts only values of listed attributes.
        val userSelectedAttributes: Map<String, Any> = data.values.attributes().filter {
            attributes.containsExt { attribute ->
                attribute.key == it.key
            }
        }

        val valuesTextProducer = if (userSelectedAttributes.isEmpty()) {
            // zeroFilledInValues
            ZeroFilledInAttrs(attributes, userSelectedAttributes)
        } else {
            // non zeroFilledInValues
            NonZeroFilledInAttrs(attributes, userSelectedAttributes)
        }

        // The whole section is validated under one shared key rather than per attribute.
        val error = validators.validate("form_attributes", data).toErrorMessage(stringProvider, resourcesProvider)

        return AttributesWidget.ViewState(
            BaseTextWidget.ViewState(
                isVisible = true,
                hintText = valuesTextProducer.hintText(),
                valueText = valuesTextProducer.text(),
                valueTextColor = valuesTextProducer.textColor(),
                error = error,
                isClickable = true
            )
        )
    }

    private abstract inner class TextProducer(
        protected val attributes: List<Syi2Form.Attribute>,
        protected val values: Map<String, Any>
    ) {

        abstract fun text(): String

        abstract fun textColor(): Int

        abstract fun hintText(): String?

        protected fun title(): String {
            // Example: 3 kept values out of 8 filtered attributes give the translated label
            // followed by " 3/8". In the zero-filled case this is always 0/8.
            val current = values.size
            return "${stringProvider.getTranslatedString(R.string.attributesText)} $current/${attributes.size}"
        }
    }

    private inner class ZeroFilledInAttrs(
        attributes: List<Syi2Form.Attribute>,
        values: Map<String, Any>
    ) : TextProducer(attributes, values) {
        override fun hintText(): String? = null

        override fun text(): String = title()

        override fun textColor(): Int = R.color.metaText
    }

    private inner class NonZeroFilledInAttrs(
        attributes: List<Syi2Form.Attribute>,
        values: Map<String, Any>
    ) : TextProducer(attributes, values) {
        override fun hintText(): String? = title()

        override fun text(): String {
            // Values whose label resolves to null are left out. Labels follow the iteration order
            // of the values map, not the form order.
            val tmp = values.mapNotNull { toValueLabel(it, attributes) }

            return tmp.joinToString(", ")
        }

        override fun textColor(): Int = R.color.textAndIcons

        private fun toValueLabel(entry: Map.Entry<String, Any>, attrs: List<Syi2Form.Attribute>): String? {
            val attrKey = entry.key

            // Multi-select values arrive as a Set. Each member is labelled separately, null labels
            // are dropped, and the rest are sorted as strings so the text does not depend on set
            // order.
            return if (entry.value is Set<*>) {
                val tmp = (entry.value as Set<*>)
                    .mapNotNull { value -> attrs.valueForUi(attrKey, value, attributesFormatter) }
                tmp.sorted().joinToString(", ")
            } else {
                attrs.valueForUi(attrKey, entry.value, attributesFormatter)
            }
        }
    }

}
