/*
 * Checks the values of a Syi2Data form and turns each check into a Validation result tagged with a
 * key. Each concrete Validator reads one or more values by key from data.values, applies its own
 * rule and returns Valid, a Warning or a specific Invalid subtype. UserInfoValidator and
 * AttributesValidator do not check values themselves: they ask the shared Syi2Di.validators to
 * validate other keys and combine those results into one. Both read Syi2Di.validators with !! when
 * constructed, so it must be set before either is created. Factory declares one method per form
 * field for obtaining the matching validator.
 */
package com.evtetec.android.features.syi.validation

import unnamed.PatternDetector
import nl.brisabex.android.utils.PostcodeUtils
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Form.Attribute
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.GreaterThanMax
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.LessThanMin
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MalformedMicroTip
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MalformedMinBid
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MalformedPostCode
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MalformedPrice
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MandatoryButEmpty
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MinBidGreaterThanPrice
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MissingAttributes
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.MissingTitle
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.PostCodeIsMandatory
import com.evtetec.android.features.syi.validation.Validator.Validation.Invalid.UserNameIsMandatory
import com.evtetec.android.features.syi.validation.Validator.Validation.Valid

/**
 * Base for all checks. key names the value being checked and is copied into every result.
 * isMandatory decides whether a missing value fails, although some subclasses ignore it.
 */
abstract class Validator(val key: String, protected val isMandatory: Boolean) {
    abstract fun validate(data: Syi2Data): Validation

    /**
     * key is a var so that AttributesValidator can retag an attribute's result with its own key
     * before returning it.
     */
    sealed class Validation(var key: String) {
        sealed class Warning(key: String) : Validation(key) {
            class SearchingForTicket(key: String) : Warning(key)
            class CertainConditionsProduct(key: String) : Warning(key)
            class AlcoholCategory(key: String) : Warning(key)
        }

        sealed class Invalid(key: String) : Validation(key) {
            class MissingAttributes(key: String, val attrNames: List<String>) : Invalid(key)
            class MissingTitle(key: String) : Invalid(key)
            class MandatoryButEmpty(key: String) : Invalid(key)
            class LessThanMin(key: String, val min: Long) : Invalid(key)
            class GreaterThanMax(key: String, val max: Long) : Invalid(key)
            class WebsiteInDescription(key: String) : Invalid(key)
            class MalformedPrice(key: String) : Invalid(key)
            class MalformedMinBid(key: String) : Invalid(key)
            class MinBidGreaterThanPrice(key: String) : Invalid(key)
            class MalformedPostCode(key: String) : Invalid(key)
            class MalformedMicroTip(key: String) : Invalid(key)
            class UserNameIsMandatory(key: String) : Invalid(key)
            class PostCodeIsMandatory(key: String) : Invalid(key)
        }

        class Valid(key: String) : Validation(key)
    }

    /**
     * A null string is treated as empty through orEmpty. Only an empty value on a mandatory field
     * fails, so a whitespace-only string such as " " passes.
     */
    open class AString(key: String, isMandatory: Boolean) : Validator(key, isMandatory) {
        override fun validate(data: Syi2Data): Validation =
            when {
                data.values.getString(key).orEmpty().isEmpty() && isMandatory -> {
                    MandatoryButEmpty(key)
                }
                else -> Valid(key)
            }
    }

    open class AnInt(key: String, isMandatory: Boolean) : Validator(key, isMandatory) {
        override fun validate(data: Syi2Data): Validation =
            when {
                // Only presence is checked: any non-null Int passes, whatever its value.
                data.values.getInt(key) == null && isMandatory -> MandatoryButEmpty(key)
                else -> Valid(key)
            }
    }

    class ALong(
        key: String,
        private val minValue: Long?,
        private val maxValue: Long?,
        isMandatory: Boolean
    ) : Validator(key, isMandatory) {
        override fun validate(data: Syi2Data): Validation {
            val value = data.values.getLong(key)
            return when {
                value == null && isMandatory -> MandatoryButEmpty(key)
                value == null && !isMandatory -> Valid(key)
                else -> {
                    // A missing bound is widened to the extreme Long value, so it can never
                    // reject. Both bounds are inclusive. For example, with min 1 and max 10, a
                    // value of 0 gives LessThanMin(key, 1), 11 gives GreaterThanMax(key, 10), and
                    // 10 is Valid.
                    val min = minValue ?: Long.MIN_VALUE
                    val max = maxValue ?: Long.MAX_VALUE
                    when {
                        // The two null branches above have already returned, so value is non-null
                        // when this branch runs.
                        value!! < min -> LessThanMin(key, min)
                        value > max -> GreaterThanMax(key, max)
                        else -> Valid(key)
                    }
                }
            }
        }
    }

    class AValue(key: String, isMandatory: Boolean) : Validator(key, isMandatory) {
        override fun validate(data: Syi2Data): Validation =
            when {
                // getRaw accepts a value of any type, so this only tests whether something is
                // stored under the key.
                data.values.getRaw(key) == null && isMandatory -> MandatoryButEmpty(key)
                else -> Valid(key)
            }
    }

    /**
     * The mandatory flag passed here is never read. The title is only required when
     * form_translations_enabled is true, and in that case an empty or null title gives
     * MissingTitle.
     */
    class TranslatedTitleValidator : Validator(Values.TRANSLATED_TITLE, true) {
        override fun validate(data: Syi2Data): Validation {
            val isTranslationsEnabled = data.values.getBoolean("form_translations_enabled")
            if (!isTranslationsEnabled) {
                return Valid(key)
            } else {
                return if (data.values.getString(key).orEmpty().isEmpty()) {
                    MissingTitle(key)
                } else {
                    Valid(key)
                }
            }
        }
    }

    /**
     * Subclasses only supply which description text to scan. A null description is scanned as an
     * empty string.
     */
    abstract class WebsiteInDescription(
        key: String,
        private val websiteDetector: PatternDetector
    ) : Validator(key, false) {

        override fun validate(data: Syi2Data): Validation {
            val description = getDescription(data).orEmpty()
            val containsWebsiteInDescription = websiteDetector.matchesPattern(description)
            val matchedPart = websiteDetector.getMatchedPart(description)
            // The check is a case-sensitive substring test on the matched part. When nothing
            // matched, the null result counts as no Facebook link.
            val containsFacebookInURL = matchedPart?.contains("facebook") == true
            val isPersonalWebsiteAllowed = data.values.getBoolean("form_website_enabled")

            // All three conditions must hold to fail. A detected link passes if its matched text
            // contains "facebook" or if form_website_enabled is true.
            return if (containsWebsiteInDescription && !containsFacebookInURL && !isPersonalWebsiteAllowed) {
                Invalid.WebsiteInDescription(key)
            } else {
                Valid(key)
            }
        }

        protected abstract fun getDescription(data: Syi2Data): String?
    }

    class PriceValidator : Validator("form_price", false) {
        override fun validate(data: Syi2Data): Validation {
            // A missing price becomes -1, so a stored price of -1 is handled the same way as no
            // price at all.
            val price: Int = data.values.getInt("form_price") ?: -1
            // A missing price type throws IllegalStateException instead of returning a result.
            val priceTypeData = data.values.getInt("form_price_type") ?: error("Price type not set")

            val newPriceType = PriceType.byId(priceTypeData)

            // Only the FIXED price type requires a price. All other price types pass whether or
            // not a price is present.
            return if (price == -1 && newPriceType == PriceType.FIXED) {
                MalformedPrice("form_price")
            } else {
                Valid("form_price")
            }
        }
    }

    class BidValidator : Validator("form_min_bid", false) {
        override fun validate(data: Syi2Data): Validation {
            // The price, the price type and the minimum bid are all dereferenced with !! before
            // bidding is checked. If any of them is missing, a NullPointerException is thrown even
            // when bidding is off.
            val price: Int = data.values.getInt("form_price")!!
            val priceTypeData: Int = data.values.getInt("form_price_type")!!
            val newPriceType = PriceType.byId(priceTypeData)
            val minBid: Int = data.values.getInt("form_min_bid")!!
            val isBidEnabled = data.values.getBoolean("form_bid_enabled")

            return if (newPriceType.bidEnabled && isBidEnabled) {
                // The order of these checks matters. A negative minimum bid is rejected first,
                // FAST_BID skips the price comparison, and a bid equal to the price passes. With a
                // price of 100, a minBid of 150 gives MinBidGreaterThanPrice, while a minBid of
                // 100 is Valid.
                when {
                    minBid < 0 -> MalformedMinBid(key)
                    newPriceType == PriceType.FAST_BID -> Valid(key)
                    minBid > price -> MinBidGreaterThanPrice(key)
                    else -> Valid(key)
                }
            } else {
                Valid(key)
            }
        }
    }

    class PostCodeValidator(
        private val postCodeUtils: PostcodeUtils
    ) : Validator("form_post_code", true) {
        override fun validate(data: Syi2Data): Validation {
            val postalCode = data.values.getString("form_post_code")

            // A null or empty post code is reported as MandatoryButEmpty without consulting
            // isMandatory.
            if (postalCode.isNullOrEmpty()) {
                return MandatoryButEmpty("form_post_code")
            }

            return if (!PostcodeUtils.isValidForSyi(postalCode)) {
                MalformedPostCode("form_post_code")
            } else {
                Valid("form_post_code")
            }
        }
    }

    class UserInfoValidator : Validator("form_user_info", false) {
        /**
         * Reading this with !! throws at construction time if Syi2Di.validators has not been set.
         */
        private val validators = Syi2Di.validators!!

        override fun validate(data: Syi2Data): Validation =
            when {
                // valid only if both name and postcode are valid
                validators.validate("form_user_name", data) is Valid -> {
                    // The post code is only validated after the user name passes. Any non-Valid
                    // result for either key, including a Warning, becomes the matching mandatory
                    // error.
                    when (validators.validate("form_post_code", data)) {
                        is Valid -> Valid(key)
                        else -> PostCodeIsMandatory("form_user_info")
                    }
                }
                else -> UserNameIsMandatory("form_user_info")
            }
    }

    class MicrotipValidator : Validator("form_microtip", false) {
        /**
         * The regex allows word characters, whitespace and the symbols ( ) _ % & - = +. It needs
         * at least one character, and matches() tests the whole string. For example, "tip 5%"
         * passes and "a.b" fails.
         */
        private val pattern = "^[\\w\\d\\s()_%&\\-=+]+$".toRegex()

        override fun validate(data: Syi2Data): Validation {
            val tip = data.values.getString("form_microtip")
            val form = data.form

            // The tip is only checked when the form exists and has microtips enabled. A null or
            // empty tip is always Valid.
            return when {
                form?.isMicroTipEnabled == true &&
                    !tip.isNullOrEmpty() &&
                    !pattern.matches(tip) -> MalformedMicroTip(key)
                else -> Valid(key)
            }
        }
    }

    class AttributesValidator : Validator("form_attributes", false) {
        /**
         * The same requirement applies here: Syi2Di.validators must be set before this validator
         * is constructed.
         */
        private val validators = Syi2Di.validators!!

        private fun findAttribute(data: Syi2Data, key: String): Attribute? {
            return data.form?.syiAttributes?.find { it.key == key }
        }

        /**
         * Only failures other than missing values count as malformed. Warnings and
         * MandatoryButEmpty are excluded, so missing attributes are collected separately.
         */
        private fun Validation.isMalformed(): Boolean = when (this) {
            is Valid -> false
            is Validation.Warning -> false
            is Invalid.MandatoryButEmpty -> false
            else -> true
        }

        private fun findFirstMalformedValidation(attributeValidationResults: List<Validation>): Validation? {
            return attributeValidationResults.firstOrNull {
                it.isMalformed()
            }
        }

        private fun getMissingAttributeNames(
            attributeValidationResults: List<Validation>,
            data: Syi2Data
        ): List<String> {
            // Results are matched back to their attributes by key. A result whose key has no
            // matching attribute, or whose attribute has a null label, is dropped from the list.
            return attributeValidationResults.filterIsInstance<Invalid.MandatoryButEmpty>().mapNotNull {
                findAttribute(data, it.key)?.label
            }
        }

        override fun validate(data: Syi2Data): Validation {
            // A null form, or a form with no attributes, yields an empty result list, which ends
            // as Valid.
            val attributes = data.form?.syiAttributes ?: emptyList<Attribute>()

            val attributeValidationResults = attributes.map {
                // An attribute with a null key throws here.
                validators.validate(it.key!!, data)
            }

            val firstMalformed = findFirstMalformedValidation(attributeValidationResults)
            val missingAttributeNames = getMissingAttributeNames(attributeValidationResults, data)

            return when {
                // A malformed result takes precedence over missing attributes. The existing result
                // object is retagged in place, so its key becomes form_attributes.
                firstMalformed != null -> firstMalformed.apply { key = "form_attributes" }
                missingAttributeNames.isNotEmpty() -> MissingAttributes("form_attributes", missingAttributeNames)
                else -> Valid("form_attributes")
            }
        }
    }

    /**
     * Each method supplies the validator for one form field. forAttribute builds a validator for a
     * single attribute.
     */
    interface Factory {
        fun forAttributes(): Validator
        fun forAttribute(attribute: Attribute): Validator
        fun forCategory(): Validator
        fun forMainTitle(): Validator
        fun forTranslatedTitle(): Validator
        fun forMainDescription(): Validator
        fun forTranslatedDescription(): Validator
        fun forPostCode(): Validator
        fun forPrice(): Validator
        fun forMicrotip(): Validator
        fun forUserInfo(): Validator
        fun forBid(): Validator
        fun forBundles(): Validator
    }
}
