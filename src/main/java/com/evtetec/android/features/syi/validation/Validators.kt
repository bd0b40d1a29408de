/*
 * Keeps a map from field key to Validator and runs those validators against a Syi2Data snapshot,
 * either one key at a time or for every registered key. Callers fill the map with set or
 * setForEveryAttribute. A lookup for an unregistered key falls back to a non-mandatory AValue.
 * FactoryForSyi builds the concrete validators, getting its category cache, string provider and
 * feature matrix through inject, and adds warning checks for the title, the description and the
 * category on top of the base rules. FactoryForRyi inherits those rules but makes the bundle
 * optional and changes the main description check.
 */
package com.evtetec.android.features.syi.validation

import com.evtetec.android.base.StringProvider
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.di.inject
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.utils.CategoryCache

class Validators {
    /**
     * When set is called again for the same key, the new validator replaces the earlier one.
     */
    private val validators: MutableMap<String, Validator> = mutableMapOf()

    /**
     * Retrieves the validator for the given key,
     * or a [Validator.AValue] for that key if none was found
     */
    operator fun get(key: String): Validator = validators[key] ?: Validator.AValue(key, false)

    /**
     * After removal, get returns the non-mandatory fallback for this key, and validateAll skips
     * it.
     */
    fun remove(key: String) {
        validators.remove(key)
    }

    operator fun set(key: String, validator: Validator) {
        validators[key] = validator
    }

    /**
     * A null form or a null attribute list registers nothing. If two attributes share a key, the
     * validator for the later attribute wins.
     */
    fun setForEveryAttribute(
        form: Syi2Form?,
        factory: Validator.Factory,
    ) {
        form
            ?.syiAttributes
            .orEmpty()
            .map { attribute -> factory.forAttribute(attribute) }
            .forEach { validator -> set(validator.key, validator) }
    }

    fun validate(
        key: String,
        data: Syi2Data,
    ): Validator.Validation = get(key).validate(data)

    /**
     * Only registered keys are iterated, in insertion order, so the result has one Validation per
     * entry in the map.
     */
    fun validateAll(data: Syi2Data): List<Validator.Validation> = validators.map { (key, _) -> validate(key, data) }

    open class FactoryForSyi : Validator.Factory {
        /**
         * Each lambda's !! throws if that dependency is null when the lambda runs.
         */
        private val categoryCache: CategoryCache by inject { categoryCache!! }
        private val stringProvider: StringProvider by inject { stringProvider!! }
        private val featureMatrix: FeatureMatrix by inject { featureMatrix!! }

        override fun forAttributes(): Validator.AttributesValidator = Validator.AttributesValidator()

        override fun forTranslatedTitle(): Validator.TranslatedTitleValidator = Validator.TranslatedTitleValidator()

        /**
         * Syi2Di.postCodeUtils is read each time this method is called and must already be set, or
         * the !! throws.
         */
        override fun forPostCode(): Validator.PostCodeValidator =
            Validator.PostCodeValidator(Syi2Di.postCodeUtils!!)

        override fun forUserInfo(): Validator.UserInfoValidator = Validator.UserInfoValidator()

        override fun forMicrotip(): Validator = Validator.MicrotipValidator()

        override fun forBid(): Validator.BidValidator = Validator.BidValidator()

        /**
         * Every branch takes isMandatory from the attribute. Only numeric attributes get min and
         * max bounds. A null attribute key throws on the !!.
         */
        override fun forAttribute(attribute: Syi2Form.Attribute): Validator =
            when (attribute.attributeType) {
                Syi2Form.Attribute.Type.NUMERIC ->
                    Validator.ALong(
                        key = attribute.key!!,
                        minValue = attribute.minAllowedValue,
                        maxValue = attribute.maxAllowedValue,
                        isMandatory = attribute.mandatory,
                    )
                Syi2Form.Attribute.Type.TEXT -> Validator.AString(key = attribute.key!!, isMandatory = attribute.mandatory)
                else -> Validator.AValue(key = attribute.key!!, isMandatory = attribute.mandatory)
            }

        override fun forBundles(): Validator = Validator.AString(key = "form_bundle", isMandatory = true)

        override fun forPrice(): Validator.PriceValidator = Validator.PriceValidator()

        override fun forCategory(): Validator.AnInt =
            object : Validator.AnInt(key = "form_category", isMandatory = true) {
                // Category ids that trigger the alcohol warning when the feature flag is on.
                private val ALCOHOL_WARNING_CATEGORIES = listOf(907, 1968)

                // The warning replaces the base AnInt result. For example, with the flag on and
                // category 907 the result is AlcoholCategory. With the flag off, the same category
                // goes to super.validate.
                override fun validate(data: Syi2Data): Validation =
                    if (featureMatrix.shouldShowSyiAlcoholWarning &&
                        ALCOHOL_WARNING_CATEGORIES.contains(data.values.getInt(key))
                    ) {
                        Validation.Warning.AlcoholCategory(key)
                    } else {
                        super.validate(data)
                    }
            }

        override fun forMainTitle(): Validator.AString =
            object : Validator.AString(key = Values.MAIN_TITLE, isMandatory = true) {
                override fun validate(data: Syi2Data): Validator.Validation {
                    val title = data.values.getString(Values.MAIN_TITLE).orEmpty()

                    // The certain-conditions check runs first, so it wins over the ticket warning.
                    // Either warning skips the base mandatory check.
                    return when {
                        containsCertainConditionsProducts(title) -> Validator.Validation.Warning.CertainConditionsProduct(key)
                        // The match is a case-insensitive substring test. The category must also
                        // be cached and marked as a ticket, because a null cached category fails
                        // the == true test.
                        title.contains(stringProvider.getTranslatedString(R.string.syiTitleWarningTicketsGezochtWord), true) &&
                            categoryCache.getCachedCategory(data.values.getInt("form_category"))?.isTicket == true ->
                            Validator.Validation.Warning.SearchingForTicket(key)
                        else -> super.validate(data)
                    }
                }
            }

        /**
         * Returns true if the text contains any word from the translated array, ignoring case. An
         * empty array gives false.
         */
        protected fun containsCertainConditionsProducts(text: String): Boolean = stringProvider.getTranslatedStringArray(R.array.syiCertainConditionsProductsWarningWords).any { text.contains(it, true) }

        override fun forMainDescription(): Validator =
            object :
                Validator.WebsiteInDescription(
                    key = Values.MAIN_DESCRIPTION,
                    websiteDetector = Syi2Di.websiteDetector!!,
                ) {
                override fun getDescription(data: Syi2Data): String? = data.values.getString(Values.MAIN_DESCRIPTION)

                // takeUnless keeps every result except a Valid one whose text contains a listed
                // word. In that case the elvis returns the CertainConditionsProduct warning
                // instead, while failures from the website check pass through unchanged.
                override fun validate(data: Syi2Data): Validation =
                    super.validate(data).takeUnless { it is Validation.Valid && containsCertainConditionsProducts(getDescription(data).orEmpty()) } ?: Validation.Warning.CertainConditionsProduct(key)
            }

        override fun forTranslatedDescription(): Validator.WebsiteInDescription =
            object :
                Validator.WebsiteInDescription(
                    key = Values.TRANSLATED_DESCRIPTION,
                    websiteDetector = Syi2Di.websiteDetector!!,
                ) {
                // Returns null when translations are disabled, even if a translated description is
                // stored.
                override fun getDescription(data: Syi2Data): String? {
                    val translationsEnabled = data.values.getBoolean("form_translations_enabled")

                    return if (!translationsEnabled) {
                        null
                    } else {
                        data.values.getString(Values.TRANSLATED_DESCRIPTION)
                    }
                }
            }
    }

    class FactoryForRyi : FactoryForSyi() {
        /**
         * The bundle is optional here, unlike the mandatory AString in FactoryForSyi.
         */
        override fun forBundles(): Validator.AValue = Validator.AValue("form_bundle", false)

        /**
         * There is no website check: the field is optional, and only the certain-conditions word
         * list can produce a warning. Otherwise the result is Valid.
         */
        override fun forMainDescription(): Validator =
            object : Validator(key = Values.MAIN_DESCRIPTION, isMandatory = false) {
                override fun validate(data: Syi2Data): Validation =
                    if (containsCertainConditionsProducts(data.values.getString(Values.MAIN_DESCRIPTION).orEmpty())) {
                        Validation.Warning.CertainConditionsProduct(key)
                    } else {
                        Validation.Valid(key)
                    }
            }
    }
}
