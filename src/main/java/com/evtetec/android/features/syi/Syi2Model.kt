/*
 * Holds the sell-flow state as one Syi2Data inside a MutableLiveData and exposes typed getters
 * that read its Values by key. Every change goes through setValues or set, which read the current
 * snapshot, apply a transform and write the result back, so observers of asLiveData see each
 * change. Many user-input setters first store a validator in the shared Validators under the key
 * they write. setForm prunes attributes the form lacks, setCategoryAndResetForm drops a form for
 * another category, and setAttributeValue ignores keys the current form does not define, so the
 * form has to be in place before attribute values are set.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.Picture
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.features.syi.attributes.selection.add
import com.evtetec.android.features.syi.attributes.selection.remove
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.validation.Validator
import com.evtetec.android.features.syi.validation.Validators
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.ShippingDetails
import com.evtetec.android.core.datamodel.AdFeatureType

/**
 * With a null form the values come back unchanged; otherwise every attribute whose key is not
 * among the form's syiAttributes keys is removed, e.g. attributes {color, size} with form keys
 * [color] leaves only color.
 */
internal fun Values.filterAttributes(form: Syi2Form?) =
    form?.let {
        // A null syiAttributes list becomes empty here, so every attribute is then removed.
        val syiAttributes = form.syiAttributes.orEmpty().map { it.key }
        val attributes = attributes().filter { !syiAttributes.contains(it.key) }
        // Folds over the stale entries, passing the Values returned by each remove into the next
        // one, starting from this.
        attributes.entries.fold(this) { values, attribute -> values.remove(attribute.key) }
    } ?: this

/**
 * Returns null when no attribute matches or when the form has no syiAttributes.
 */
internal fun Syi2Form.findAttributeWithKey(key: String) = syiAttributes.orEmpty().firstOrNull { key == it.key }

/**
 * The string each picture kind is identified by, which replace compares against the given uri.
 */
private val Picture.rawUri: String?
    get() =
        when (this) {
            is Picture.FromFile -> fileName
            is Picture.FromContent -> contentUri
            is Picture.FromHttpLink -> httpLink
        }

/**
 * Swaps every picture whose rawUri equals uri for the given picture and keeps the order; a null
 * picture drops those entries, e.g. [a, b, c] with b's uri and null gives [a, c].
 */
internal fun List<Picture>.replace(uri: String, picture: Picture?) = map {
    if (it.rawUri == uri) picture else it
}.mapNotNull { it }

/**
 * Stores the text and, only for automatic translations, also stores the text's hashCode under its
 * own key; a manual entry leaves any earlier hash as it was.
 */
internal fun Values.setTranslatedDescription(value: String, isAutoTranslated: Boolean): Values {
    val updated = setString(Values.TRANSLATED_DESCRIPTION, value)
    return if (isAutoTranslated) {
        updated.setInt("form_auto_translated_description_hash", value.hashCode())
    } else {
        updated
    }
}

/**
 * Title version of setTranslatedDescription, with a separate hash key.
 */
internal fun Values.setTranslatedTitle(value: String, isAutoTranslated: Boolean): Values {
    val updated = setString(Values.TRANSLATED_TITLE, value)
    return if (isAutoTranslated) {
        updated.setInt("form_auto_translated_title_hash", value.hashCode())
    } else {
        updated
    }
}

/**
 * When using the [Syi2Model]:
 * - First call [setForm]
 * - Then set [Values]. This must be done using [addValues] or the relevant setters. These methods
 * also make sure [Values] is cleaned if the field that is changed impacts other field(s).
 *    Directly setting the "values" is allowed for values that are "independent" of
 *    form changes, such as the phone number or email address.
 * - Using the data is done by calling [asLiveData].
 */
class Syi2Model {

    /**
     * Kinds of pending request, recorded inside Values through addNetworkRequest and
     * removeNetworkRequest.
     */
    enum class NetworkRequest {
        TITLE_TRANSLATION,
        DESCRIPTION_TRANSLATION,
    }

    /**
     * Starts at EMPTY, so the value is non-null from construction; set and data rely on that with
     * !!.
     */
    private val liveSyiData = MutableLiveData<Syi2Data>().apply { value = Syi2Data.EMPTY }
    /**
     * Read once at construction; creating the model before Syi2Di supplies these throws a
     * NullPointerException.
     */
    private val validatorFactory: Validator.Factory = Syi2Di.validatorFactory!!
    /**
     * Shared registry that setters write into, keyed by the value key they change; each write
     * replaces the earlier validator for that key.
     */
    private val validators: Validators = Syi2Di.validators!!

    fun asLiveData(): LiveData<Syi2Data> = liveSyiData

    /**
     * Read-modify-write on the LiveData. The value is assigned synchronously, so a read of data
     * right after a call sees the change. LiveData requires setValue to run on the main thread.
     */
    private fun set(setter: (Syi2Data) -> Syi2Data) {
        liveSyiData.value = setter(liveSyiData.value!!)
    }

    val data: Syi2Data get() = liveSyiData.value!!

    val values: Values get() = data.values
    val form: Syi2Form? get() = data.form
    val translationsEnabled: Boolean get() = data.values.getBoolean("form_translations_enabled")
    val barcode: String? get() = data.values.getString("form_barcode")
    val bundle: String? get() = data.values.getString("form_bundle")
    val features: Set<String>? get() = data.values.getStringSet("form_features")
    /**
     * Null when there is no category or when both title and description are null or blank;
     * otherwise the non-blank texts are joined with commas, e.g. title "Bike" and description
     * "Red" give "Bike,Red".
     */
    val dataForAttributeSuggestions: DataForAttributeSuggestions?
        get() {
            val categoryId = categoryId ?: return null
            val text = listOf(mainTitle, mainDescription)
                .filterNot { it.isNullOrBlank() }
                .joinToString(",")

            // Reached only when both texts were filtered out.
            if (text.isEmpty()) return null

            return DataForAttributeSuggestions(
                l2Id = categoryId,
                text = text,
            )
        }
    data class DataForAttributeSuggestions(val l2Id: Int, val text: String)
    val draftId: Long? get() = data.values.getLong("form_draft_id")
    val mainTitle: String? get() = data.values.getString(Values.MAIN_TITLE)
    val mainDescription: String? get() = data.values.getString(Values.MAIN_DESCRIPTION)
    val categoryId: Int? get() = data.values.getInt("form_category")
    val pictures: List<Picture> get() = data.values.pictures
    val price: Int? get() = data.values.getInt("form_price")
    val priceType: Int? get() = data.values.getInt("form_price_type")
    val bidEnabled: Boolean get() = data.values.getBoolean("form_bid_enabled")
    val minBid: Int? get() = data.values.getInt("form_min_bid")
    val phoneNumber: String? get() = data.values.getString("form_phone_number")
    val userName: String? get() = data.values.getString("form_user_name")
    val website: String? get() = data.values.getString("form_website")
    val postCode: String? get() = data.values.getString("form_post_code")
    val shippingMethod: String? get() = data.values.getString("form_shipping_method")
    /**
     * Pending requests live in Values, so adding or removing one notifies observers like any other
     * change.
     */
    fun addNetworkRequest(request: NetworkRequest) = setValues { it.addNetworkRequest(request) }
    fun removeNetworkRequest(request: NetworkRequest) = setValues { it.removeNetworkRequest(request) }
    val shippingOption: String? get() = data.values.getString("form_shipping_option")
    val shippingDetails: ShippingDetails? get() = data.values.shippingDetails
    val urn: String? get() = data.values.getString("form_urn")
    val status: String? get() = data.values.getString("form_status")
    val originalAdUrn: String? get() = data.values.getString("form_original_ad_urn")
    val translatedTitle: String? get() = data.values.getString(Values.TRANSLATED_TITLE)
    val translatedDescription: String? get() = data.values.getString(Values.TRANSLATED_DESCRIPTION)

    /**
     * True when a title, description or category is set, including an empty string, or when at
     * least one picture exists. Other fields such as price do not count on their own.
     */
    fun hasDataForDraft(): Boolean {
        return data.values.run {
            getString(Values.MAIN_TITLE) != null ||
                getString(Values.MAIN_DESCRIPTION) != null ||
                getInt("form_category") != null ||
                pictures.isNotEmpty()
        }
    }

    //region Form settings

    fun setForm(form: Syi2Form?) {
        // Applies the new form and clears values that do not fit it, in one update.
        set {
            val clearedValues = it.values.filterAttributes(form)
            // A null form, null locales or fewer than two locales force translations off, e.g. one
            // locale gives false. With two or more locales the stored flag is kept and not turned
            // on.
            val validTranslations = (form?.locales?.size ?: 0) >= 2
            val clearedTranslationValues = if (!validTranslations) {
                clearedValues.setBoolean("form_translations_enabled", false)
            } else {
                clearedValues
            }
            it.copy(
                values = clearedTranslationValues,
                form = form,
            )
        }
    }
    /**
     * These setters write their values without registering any validator.
     */
    fun setPhoneNumber(phoneNumber: String?) { setValues { it.setString("form_phone_number", phoneNumber) } }
    fun setUserName(userName: String?) { setValues { it.setString("form_user_name", userName) } }
    fun setWebsite(value: String?) { setValues { it.setString("form_website", value) } }
    fun setEmail(email: String?) { setValues { it.setString("form_email", email) } }
    fun setPhoneCallsEnabled(enabled: Boolean?) { setValues { it.setBoolean("form_phone_calls_switch", enabled) } }
    fun setTranslationsEnabled(enabled: Boolean) { setValues { it.setBoolean("form_translations_enabled", enabled) } }
    fun setWebsiteEnabled(enabled: Boolean) { setValues { it.setBoolean("form_website_enabled", enabled) } }
    fun setDraftId(id: Long?) { setValues { it.setLong("form_draft_id", id) } }
    fun setUserId(id: String?) { setValues { it.setString("form_user_id", id) } }
    fun setBarcode(barcode: String?) { setValues { it.setString("form_barcode", barcode) } }
    fun setShippingMethod(method: String) { setValues { it.setString("form_shipping_method", method) } }
    fun setShippingOption(option: String?) { setValues { it.setString("form_shipping_option", option) } }
    fun setShippingDetails(details: ShippingDetails?) { setValues { it.setShippingDetails(details) } }
    fun setUrn(urn: String?) { setValues { it.setString("form_urn", urn) } }
    fun setStatus(source: String?) { setValues { it.setString("form_status", source) } }
    fun setOriginalAdUrn(urn: String) { setValues { it.setString("form_original_ad_urn", urn) } }
    /**
     * Registers the microtip validator on each call and then stores the value.
     */
    fun setMicrotip(microtip: String?) {
        validators["form_microtip"] = validatorFactory.forMicrotip()
        setValues { it.setString("form_microtip", microtip) }
    }
    fun setBuyerProtectionAllowedInSyiStatus(isAllowed: Boolean) { setValues { it.setBoolean("form_buyer_allowed_in_syi", isAllowed) } }
    fun setBuyerProtectionAvailableStatus(enabled: Boolean) { setValues { it.setBoolean("form_buyer_protection_available", enabled) } }
    fun setBuyerProtectionCheckStatus(checked: Boolean) { setValues { it.setBoolean("form_buyer_protection_checked", checked) } }
    fun setBuyerProtectionNewStatus(checked: Boolean) { setValues { it.setBoolean("form_buyer_protection_new", checked) } }
    /**
     * Adds or removes only the booster name in form_features; other features in the set stay.
     */
    fun setBooster(enabled: Boolean) { setValues {
        it.let {
            if (enabled) {
                it.addToSet("form_features", AdFeatureType.ADVERTISEMENT_BOOSTER.name)
            } else {
                it.removeFromSet("form_features", AdFeatureType.ADVERTISEMENT_BOOSTER.name)
            }
        }
    } }

    /**
     * Replaces the whole set by removing the key and then adding each feature in turn; an empty
     * list leaves the key removed.
     */
    fun setFeatures(features: List<String>) {
        setValues {
            var result = it.remove("form_features")
            features.forEach { feature ->
                result = result.addToSet("form_features", feature)
            }
            result
        }
    }

    fun setBundle(key: String?) {
        validators["form_bundle"] = validatorFactory.forBundles()
        setValues { it.setString("form_bundle", key) }
    }

    fun setSimilarAds(ads: SimilarAdsResponse?) { setValues { it.setSimilarAds(ads) } }
    fun setSessionId(id: String) { setValues { it.setString("form_session_id", id) } }
    fun setUploadProgress(progress: Syi2Repo.UploadProgress) { setValues { it.setUploadProgress(progress) } }

    // endregion

    // region User input

    /**
     * Sets the "category" in the [Values] and removes the cached Syi2Form data when the category changes.
     *
     * @return true when the cached Syi2Form data has been removed, false otherwise.
     */
    fun setCategoryAndResetForm(id: Int?): Boolean {
        // Keeps the form only when its categoryId equals the new id. The method returns true
        // whenever no form remains, which includes the case where none existed before. Example:
        // form category 12 with id 12 keeps the form and returns false; id 15 clears it and
        // returns true.
        validators["form_category"] = validatorFactory.forCategory()
        set {
            val values = it.values.setInt("form_category", id)
            val form = it.form?.takeIf { form -> form.categoryId == id }
            it.copy(
                form = form,
                values = values,
            )
        }
        // Relies on set having already written the new snapshot.
        return data.form == null
    }

    fun setMainTitle(value: String) {
        validators[Values.MAIN_TITLE] = validatorFactory.forMainTitle()
        setValues { it.setString(Values.MAIN_TITLE, value) }
    }

    /**
     * The default of false records no auto-translation hash.
     */
    fun setTranslatedTitle(value: String, isAutoTranslated: Boolean = false) {
        validators[Values.TRANSLATED_TITLE] = validatorFactory.forTranslatedTitle()
        setValues { it.setTranslatedTitle(value, isAutoTranslated) }
    }

    fun setTranslatedDescription(value: String, isAutoTranslated: Boolean = false) {
        validators[Values.TRANSLATED_DESCRIPTION] = validatorFactory.forTranslatedDescription()
        setValues { it.setTranslatedDescription(value, isAutoTranslated) }
    }

    fun setMainDescription(value: String) {
        validators[Values.MAIN_DESCRIPTION] = validatorFactory.forMainDescription()
        setValues { it.setString(Values.MAIN_DESCRIPTION, value) }
    }

    fun setPictures(pictures: List<Picture>) { setValues { it.setPictures(pictures) } }
    /**
     * List minus removes only the first picture equal to the one given.
     */
    fun removePicture(picture: Picture) { setValues { it.setPictures(it.pictures - picture) } }
    /**
     * A null picture removes the matching entries instead of replacing them.
     */
    fun replacePicture(uri: String, picture: Picture?) {
        setValues { it.setPictures(it.pictures.replace(uri, picture)) }
    }

    // Set any pre-made values.
    fun addValues(values: Values) {
        // Merges the given values through Values.plus, with the current values on the left.
        setValues {
            it + values
        }
    }

    /**
     * Does nothing, not even register a validator, when the current form is null or has no
     * attribute with this key. isChecked chooses between adding and removing this value for the
     * attribute.
     */
    fun setAttributeValue(attributeKey: String, value: Any?, isChecked: Boolean) {
        val attribute = form
            ?.syiAttributes
            ?.firstOrNull { it.key == attributeKey }
            ?: return
        val validator = validatorFactory.forAttribute(attribute)
        // The match above compared key to a non-null String, so key is non-null here.
        validators[attribute.key!!] = validator

        if (isChecked) {
            setValues { it.add(attribute, value) }
        } else {
            setValues { it.remove(attribute, value) }
        }
    }
    fun setPrice(priceInCents: Int) {
        validators["form_price"] = validatorFactory.forPrice()
        setValues { it.setInt("form_price", priceInCents) }
    }

    /**
     * FAST_BID also switches bidding on. Any other type leaves the bid flag as it is and does not
     * switch it off.
     */
    fun setPriceType(id: Int) {
        setValues {
            val values = it.setInt("form_price_type", id)
            if (PriceType.FAST_BID.id == id) {
                values.setBoolean("form_bid_enabled", true)
            } else {
                values
            }
        }
    }

    /**
     * False writes FIXED whatever the previous type was, e.g. FAST_BID becomes FIXED; the bid flag
     * is not touched.
     */
    fun setReserved(isReserved: Boolean) {
        setValues {
            it.setInt(
                "form_price_type",
                if (isReserved) {
                    PriceType.RESERVED.id
                } else {
                    PriceType.FIXED.id
                },
            )
        }
    }

    fun setBidEnabled(isEnabled: Boolean) {
        setValues { it.setBoolean("form_bid_enabled", isEnabled) }
    }

    fun setMinBid(priceInCents: Int) {
        validators["form_min_bid"] = validatorFactory.forBid()
        setValues { it.setInt("form_min_bid", priceInCents) }
    }

    /**
     * Registers the post code validator each time, even when postCode is null.
     */
    fun setPostCode(postCode: String?) {
        validators["form_post_code"] = validatorFactory.forPostCode()
        setValues { it.setString("form_post_code", postCode) }
    }

    /**
     * Fills only attributes the form defines and that have no raw value yet, and skips everything
     * when there is no form. values is read once before the loop, so two suggestions for the same
     * empty key are both applied.
     */
    fun setSuggestedAttributeValues(attributeSuggestions: List<Syi2Api.AttributeSuggestionsResponse.Suggestion>) {
        val form = liveSyiData.value?.form ?: return
        val values = liveSyiData.value?.values ?: return
        attributeSuggestions.forEach { suggestion ->
            val attributeKey = suggestion.attributeKey ?: return@forEach
            val attribute = form.findAttributeWithKey(attributeKey)
            val key = attribute?.key ?: return@forEach
            if (values.getRaw(key) == null) {
                setAttributeValue(key, suggestion.value, true)
            }
        }
    }

    //endregion

    // region Setter helpers

    private fun setValues(setter: (Values) -> Values) {
        // Keeps the current form and replaces only the values.
        set { it.copy(values = setter(it.values)) }
    }

    //endregion
}
