/*
 * Keeps one Validator per field key for Syi2Data and runs one or all of them, falling back to a
 * non-mandatory AValue for keys that have none. setForEveryAttribute fills the map from a form's
 * attributes through a Validator.Factory, and the nested factories choose each field's validator.
 * FactoryForSyi turns some base results into warnings (alcohol categories, certain-conditions
 * product words, ticket searches), and FactoryForRyi makes the description and bundle rules
 * looser.
 */
package nl.brisabex.android.features.syi.validation

import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.validation.Validator.Validation
import nl.brisabex.android.syi.R

/**
 * Collection of validators to validate [Syi2Data], keyed by the field they validate.
 * See [validate] and [validateAll]
 */
class Validators {
    /**
     * A key holds at most one validator: set replaces any earlier entry. Insertion order decides
     * the order of validateAll's results.
     */
    private val validators = mutableMapOf<String, Validator>()

    /**
     * Never returns null, so validate works for any key; an unregistered key is checked as an
     * optional plain value.
     */
    fun get(key: String): Validator = validators[key] ?: Validator.AValue(key, false)

    fun remove(key: String) {
        validators.remove(key)
    }

    fun set(key: String, validator: Validator) {
        validators[key] = validator
    }

    /**
     * Loops over the attributes to create validator for all of them
     */
    fun setForEveryAttribute(form: Syi2Form?, factory: Validator.Factory) {
        // A null form or attribute list registers nothing. Existing entries are never cleared, but
        // an attribute whose key is already present overwrites that entry.
        form?.syiAttributes
            ?.map(factory::forAttribute)
            ?.forEach { set(it.key, it) }
    }

    /**
     * @return the [Validator.Validation] of the validator registered for [key]
     */
    fun validate(key: String, data: Syi2Data): Validation = get(key).validate(data)

    /**
     * Shorthand to validate all the data
     * @return List of [Validator.Validation]
     */
    fun validateAll(data: Syi2Data): List<Validation> =
        validators.map { entry -> validate(entry.key, data) }


    /**
     * Open so FactoryForRyi can reuse every rule and override only the description and bundle
     * validators.
     */
    open class FactoryForSyi : Validator.Factory {
        /**
         * The !! throws as soon as the injected value is null, so these dependencies must be set
         * up before their first use.
         */
        private val categoryCache by inject { categoryCache!! }
        private val stringProvider by inject { stringProvider!! }
        private val tenantFeatureMatrix by inject { tenantFeatureMatrix!! }

        /**
         * NUMERIC attributes get bounds from min/maxAllowedValue. A null attribute key throws here
         * and does not skip the attribute.
         */
        override fun forAttribute(attribute: Syi2Form.Attribute): Validator = when (attribute.attributeType) {
            Syi2Form.Attribute.Type.NUMERIC -> Validator.ALong(
                attribute.key!!,
                attribute.minAllowedValue,
                attribute.maxAllowedValue,
                attribute.mandatory
            )

            Syi2Form.Attribute.Type.TEXT -> Validator.AString(
                attribute.key!!,
                attribute.mandatory
            )

            else -> Validator.AValue(attribute.key!!, attribute.mandatory)
        }

        override fun forBundles(): Validator = Validator.AString("form_bundle", true)

        override fun forCategory(): Validator.AnInt = object : Validator.AnInt("form_category", true) {
            private val ALCOHOL_WARNING_CATEGORIES = listOf(907, 1968)

            // The alcohol warning replaces the base result, including a failing mandatory check.
            // For example, category 907 with the flag on gives AlcoholCategory. With the flag off
            // it falls through to the normal mandatory int check.
            override fun validate(data: Syi2Data): Validation =
                if (
                    tenantFeatureMatrix.shouldShowSyiAlcoholWarning &&
                    ALCOHOL_WARNING_CATEGORIES.contains(data.values.getInt(key))
                ) {
                    Validation.Warning.AlcoholCategory(key)
                } else {
                    super.validate(data)
                }
        }

        override fun forMainDescription(): Validator {
            // Captures the factory so the word check below is clearly the factory's protected
            // method.
            val superRef = this // To make the referencing class is correct.
            return object : Validator.WebsiteInDescription(Values.MAIN_DESCRIPTION, Syi2Di.websiteDetector!!) {
                override fun getDescription(data: Syi2Data) = data.values.getString(Values.MAIN_DESCRIPTION)

                // A valid description that mentions certain-conditions products becomes a warning
                override fun validate(data: Syi2Data): Validation =
                    super.validate(data).takeIf {
                        // Only a Valid result can become a warning. A description that fails the
                        // website check keeps its failure even if it contains a listed word. A
                        // null description is checked as empty text.
                        it !is Validation.Valid || !superRef.containsCertainConditionsProducts(getDescription(data) ?: "")
                    } ?: Validation.Warning.CertainConditionsProduct(key)
            }
        }

        protected fun containsCertainConditionsProducts(text: String): Boolean =
            stringProvider
                .getTranslatedStringArray(R.array.syiCertainConditionsProductsWarningWords)
                .any {
                    // Case-insensitive substring match, so a listed word found inside a longer
                    // word also counts.
                    text.contains(it, ignoreCase = true)
                }

        override fun forMainTitle(): Validator.AString {
            return object : Validator.AString(Values.MAIN_TITLE, true) {
                override fun validate(data: Syi2Data): Validation {
                    val title = data.values.getString(Values.MAIN_TITLE) ?: ""

                    // The certain-conditions check runs first and wins over the ticket warning.
                    // The ticket warning needs both the word in the title and a cached ticket
                    // category. A category missing from the cache gives null and falls through to
                    // the normal title check.
                    return when {
                        containsCertainConditionsProducts(title) -> Validation.Warning.CertainConditionsProduct(key)
                        title.contains(stringProvider.getTranslatedString(R.string.syiTitleWarningTicketsGezochtWord), ignoreCase = true) &&
                            categoryCache.getCachedCategory(
                                data.values.getInt("form_category")
                            )?.isTicket() == true -> {
                            Validation.Warning.SearchingForTicket(key)
                        }
                        else -> super.validate(data)
                    }
                }
            }
        }

        override fun forMicrotip(): Validator = Validator.MicrotipValidator()

        override fun forPrice(): Validator.PriceValidator = Validator.PriceValidator()

        override fun forPostCode(): Validator.PostCodeValidator = Validator.PostCodeValidator(Syi2Di.postCodeUtils!!)

        override fun forUserInfo(): Validator.UserInfoValidator = Validator.UserInfoValidator()

        override fun forAttributes(): Validator.AttributesValidator = Validator.AttributesValidator()

        override fun forTranslatedDescription(): Validator.WebsiteInDescription =
            object : Validator.WebsiteInDescription(Values.TRANSLATED_DESCRIPTION, Syi2Di.websiteDetector!!) {
                // When translations are off, null is passed on, so the translated text is not
                // checked for websites.
                override fun getDescription(data: Syi2Data): String? =
                    if (!data.values.getBoolean("form_translations_enabled")) null else
                        data.values.getString(Values.TRANSLATED_DESCRIPTION)
            }

        override fun forTranslatedTitle(): Validator.TranslatedTitleValidator = Validator.TranslatedTitleValidator()

        override fun forBid(): Validator.BidValidator = Validator.BidValidator()
    }


    /**
     * Here the description is optional and gets no website check. Only the warning-word check
     * remains, and it returns Valid otherwise.
     */
    class FactoryForRyi : FactoryForSyi() {
        override fun forMainDescription(): Validator =
            object : Validator(Values.MAIN_DESCRIPTION, false) {
                override fun validate(data: Syi2Data): Validation {
                    val description = data.values.getString(Values.MAIN_DESCRIPTION) ?: ""
                    return if (containsCertainConditionsProducts(description))
                        Validation.Warning.CertainConditionsProduct(key)
                    else
                        Validation.Valid(key)
                }
            }

        /**
         * Bundles are optional here, whereas FactoryForSyi makes form_bundle mandatory.
         */
        override fun forBundles(): Validator.AValue = Validator.AValue("form_bundle", false)
    }
}
