/*
 * Builds the single summary text field for the attributes section. map keeps the form's attributes
 * that pass the injected filter and hides the widget when none remain. Otherwise it picks a
 * TextProducer from the stored values. With no matching values the field shows a counter title in
 * a muted colour. With values it shows their comma-joined labels, and the counter moves into the
 * hint. Validation errors come from the "form_attributes" key.
 */
package com.evtetec.android.features.syi.attributes

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseTextWidget
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.util.containsExt
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.util.valueForUi

class AttributesUiMapper(private val attributesFilter: (Syi2Form.Attribute) -> Boolean) : BaseUiMapper<AttributesWidget.ViewState>() {

    override fun map(data: Syi2Data): AttributesWidget.ViewState {
        // A null form or a null attribute list becomes an empty list, so it ends in GONE.
        val attributes = data.form?.syiAttributes.orEmpty().filter(attributesFilter)
        if (attributes.isEmpty()) {
            return AttributesWidget.ViewState.GONE
        }

        // Each property builds its own producer from the same inputs, so all three agree on the
        // subclass chosen.
        return AttributesWidget.ViewState(BaseTextWidget.ViewState(
            isVisible = true,
            hintText = attributesTextProducer(attributes, data.values.attributes()).hintText(),
            text = attributesTextProducer(attributes, data.values.attributes()).text(),
            textColor = attributesTextProducer(attributes, data.values.attributes()).textColor(),
            error = validators.validate("form_attributes", data).toErrorMessage(stringProvider, resourcesProvider),
        ))
    }

    private fun attributesTextProducer(attributes: List<Syi2Form.Attribute>, values: Map<String, Any>): TextProducer {
        // Only values whose key matches a shown attribute count, so values of filtered-out
        // attributes affect neither the counter nor the text.
        val filledInAttributes = values.filter { attributes.containsExt { attr -> attr.key == it.key } }

        return if (filledInAttributes.isEmpty()) {
            ZeroFilledInAttrs(attributes, filledInAttributes)
        } else {
            NonZeroFilledInAttrs(attributes, filledInAttributes)
        }
    }

    private abstract inner class TextProducer(protected val attributes: List<Syi2Form.Attribute>, protected val values: Map<String, Any>) {
        protected fun title(): String {
            val filledInAttributes = values.size
            val attributesSize = attributes.size
            // For example, 2 matching values out of 5 shown attributes give the translated label
            // followed by " 2/5".
            return "${stringProvider.getTranslatedString(R.string.attributesText)} $filledInAttributes/$attributesSize"
        }
        abstract fun text(): String
        abstract fun textColor(): Int
        abstract fun hintText(): String?
    }

    private inner class NonZeroFilledInAttrs(attributes: List<Syi2Form.Attribute>, values: Map<String, Any>): TextProducer(attributes, values) {

        override fun hintText(): String {
            return title()
        }

        override fun text(): String {
            // Labels appear in the values map's iteration order, not in the form's attribute
            // order.
            return values
                .mapNotNull { toValueLabel(it, attributes) }
                .joinToString(", ")
        }

        override fun textColor(): Int {
            return R.color.textAndIcons
        }

        /**
         * A Set holds several chosen options. Its labels are resolved one by one, nulls are
         * dropped, and the rest are sorted as strings and joined. An empty set yields an empty
         * string rather than null, so text() still keeps it.
         */
        private fun toValueLabel(entry: Map.Entry<String, Any>, attrs: List<Syi2Form.Attribute>): String? {
            val key = entry.key
            val value = entry.value

            return if (value is Set<*>) {
                value
                    .mapNotNull { optionValue ->
                        valueForUi(attrs, key, optionValue, attributesFormatter)
                    }
                    .sorted()
                    .joinToString(", ")
            } else {
                valueForUi(attrs, key, value, attributesFormatter)
            }
        }
    }

    private inner class ZeroFilledInAttrs(attributes: List<Syi2Form.Attribute>, values: Map<String, Any>): TextProducer(attributes, values) {

        /**
         * There is no hint here, because the counter title is already shown as the main text.
         */
        override fun hintText(): String? {
            return null
        }

        override fun text(): String {
            return title()
        }

        override fun textColor(): Int {
            return R.color.metaText
        }
    }
}
