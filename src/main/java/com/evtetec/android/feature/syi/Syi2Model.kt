/*
 * Holds the state of one listing form as a single observable Syi2Data and offers typed getters and
 * setters over its keyed attribute values. Every change goes through set or setValues, which read
 * the current snapshot, build a new one and store it back, so observers of asLiveData receive each
 * change as a fresh value. Setters for fields that need checking first register a validator from
 * the factory under the key they write, so the validators map gains entries as fields are filled.
 * Changing the category or the form also rewrites values that depend on them.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.ShippingDetails
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.price.PriceType
import com.evtetec.android.feature.syi.shipping.tabs.ShippingState
import nl.brisabex.android.capi.json.SimilarAdsResponse
import unnamed.AttributeSuggestionsResponse
import unnamed.StateLiveData
import unnamed.add
import unnamed.remove

class Syi2Model {

    /**
     * Starting from Syi2Data.EMPTY keeps the non-null assertions in data, values and set from
     * failing before the first write, provided nothing stores null.
     */
    private val liveSyiData = StateLiveData<Syi2Data>().apply { value = Syi2Data.EMPTY }
    /**
     * Both are read from Syi2Di when the model is built. The !! throws if that holder is still
     * empty, so it must be filled before this class is created.
     */
    private val validatorFactory = Syi2Di.validatorFactory!!
    private val validators = Syi2Di.validators!!

    /**
     * Every write stores a new Syi2Data, so a snapshot kept from an earlier read does not follow
     * later changes. Read again to get the current state.
     */
    val data: Syi2Data get() = liveSyiData.value!!
    val values: AttributeValues get() = liveSyiData.value!!.values

    /**
     * The block receives the current snapshot and must return a complete replacement. Any field it
     * leaves out of the copy is lost.
     */
    private fun set(block: (Syi2Data) -> Syi2Data) {
        liveSyiData.value = block(liveSyiData.value!!)
    }

    // Replaces the form values and keeps the current form.
    private fun setValues(block: (AttributeValues) -> AttributeValues) = set { it.copy(values = block(it.values)) }

    /**
     * Returns the same holder typed as read-only LiveData, so all writes stay inside this class.
     */
    fun asLiveData(): LiveData<Syi2Data> = liveSyiData

    /**
     * Merges the given values into the current ones through AttributeValues.plus, which decides
     * which side wins on duplicate keys.
     */
    fun addValues(values: AttributeValues) = setValues { it.plus(values) }

    val userName: String?
        get() = values.getString("form_user_name")

    fun setUserId(id: String?) = setValues { it.setString("form_user_id", id) }

    fun setUserName(userName: String?) = setValues { it.setString("form_user_name", userName) }

    fun setEmail(email: String?) = setValues { it.setString("form_email", email) }

    val form: Syi2Form?
        get() = liveSyiData.value!!.form

    fun setPhoneCallsEnabled(enabled: Boolean?) = setValues { it.setBoolean("form_phone_calls_switch", enabled) }

    fun setWebsiteEnabled(enabled: Boolean) = setValues { it.setBoolean("form_website_enabled", enabled) }

    val website: String?
        get() = values.getString("form_website")

    fun setWebsite(value: String?) = setValues { it.setString("form_website", value) }

    fun setSessionId(id: String) = setValues { it.setString("form_session_id", id) }

    val postCode: String?
        get() = values.getString("form_post_code")

    /**
     * Each call registers a fresh post-code validator under the same key it writes, replacing any
     * earlier one.
     */
    fun setPostCode(postCode: String?) {
        validators["form_post_code"] = validatorFactory.forPostCode()
        setValues { it.setString("form_post_code", postCode) }
    }

    val buyerProtectionAvailableStatus: Boolean
        get() = values.getBoolean("form_buyer_protection_available")

    fun setBuyerProtectionAvailableStatus(enabled: Boolean) =
        setValues { it.setBoolean("form_buyer_protection_available", enabled) }

    val buyerProtectionCheckStatus: Boolean
        get() = values.getBoolean("form_buyer_protection_checked")

    fun setBuyerProtectionCheckStatus(checked: Boolean) =
        setValues { it.setBoolean("form_buyer_protection_checked", checked) }

    fun setBuyerProtectionNewStatus(checked: Boolean) =
        setValues { it.setBoolean("form_buyer_protection_new", checked) }

    val shippingOption: String?
        get() = values.getString("form_shipping_option")

    fun setShippingOption(option: String?) = setValues { it.setString("form_shipping_option", option) }

    val shippingMethod: String?
        get() = values.getString("form_shipping_method")

    fun setShippingMethod(method: String) = setValues { it.setString("form_shipping_method", method) }

    val packageOption: String?
        get() = values.getString("form_package_option")

    fun setPackageOption(packageOption: String?) = setValues { it.setString("form_package_option", packageOption) }

    val maxWeightForChosenPackageOption: Long?
        get() = values.getLong("form_max_weight_for_package_option")

    fun setMaxWeightForChosenPackageOption(weight: Long?) =
        setValues { it.setLong("form_max_weight_for_package_option", weight) }

    val phoneNumber: String?
        get() = values.getString("form_phone_number")

    fun setPhoneNumber(phoneNumber: String?) = setValues { it.setString("form_phone_number", phoneNumber) }

    val barcode: String?
        get() = values.getString("form_barcode")

    fun setBarcode(barcode: String?) = setValues { it.setString("form_barcode", barcode) }

    val draftId: Long?
        get() = values.getLong("form_draft_id")

    fun setDraftId(id: Long?) = setValues { it.setLong("form_draft_id", id) }

    data class DataForAttributeSuggestions(val l2Id: Int, val text: String)

    val dataForAttributeSuggestions: DataForAttributeSuggestions?
        get() {
            /**
             * A missing category returns null at once. Otherwise the non-blank title and
             * description are joined with a comma. For example, category 5, title "Bike" and a
             * blank description give text "Bike". If both are blank the text is "", and takeIf
             * turns the result into null.
             */
            return DataForAttributeSuggestions(
                categoryId ?: return null,
                listOf(mainTitle, mainDescription)
                    .filter { !it.isNullOrBlank() }
                    .joinToString(","),
            ).takeIf { it.text.isNotEmpty() }
        }

    // Keeps the form only if it belongs to the new category; returns whether the form was dropped.
    fun setCategoryAndResetForm(id: Int?): Boolean {
        // The form is kept only when its categoryId equals the new id. With form category 12, id
        // 12 keeps the form and the method returns false. Id 7 drops the form and returns true.
        validators["form_category"] = validatorFactory.forCategory()
        set {
            val valuesWithoutInconsistentAttributes = it.values.setInt("form_category", id)
            it.copy(
                form = if (it.form?.categoryId == id) it.form else null,
                values = valuesWithoutInconsistentAttributes,
            )
        }
        // Reads back the stored state after set. This is also true when there was no form
        // beforehand, even if the category did not change.
        return data.form == null
    }

    val categoryId: Int? get() = values.getInt("form_category")

    val pictures: List<Picture>
        get() = values.pictures

    fun setPictures(pictures: List<Picture>) = setValues { it.setPictures(pictures) }

    /**
     * Removes the picture by equality. replacePicture instead locates its entry by uri through
     * replace.
     */
    fun removePicture(picture: Picture) = setValues { it.setPictures(it.pictures - picture) }
    fun replacePicture(uri: String, picture: Picture?) = setValues { it.setPictures(it.pictures.replace(uri, picture)) }

    val mainTitle: String?
        get() = values.getString(AttributeValues.MAIN_TITLE)

    fun setMainTitle(value: String) {
        validators[AttributeValues.MAIN_TITLE] = validatorFactory.forMainTitle()
        setValues { it.setString(AttributeValues.MAIN_TITLE, value) }
    }

    val mainDescription: String?
        get() = values.getString(AttributeValues.MAIN_DESCRIPTION)

    fun setMainDescription(value: String) {
        validators[AttributeValues.MAIN_DESCRIPTION] = validatorFactory.forMainDescription()
        setValues { it.setString(AttributeValues.MAIN_DESCRIPTION, value) }
    }

    /**
     * True as soon as any one of title, description, category or a picture exists. Only null is
     * checked, so an empty title still counts.
     */
    fun hasDataForDraft() = with(values) {
        getString(AttributeValues.MAIN_TITLE) != null ||
            getString(AttributeValues.MAIN_DESCRIPTION) != null ||
            getInt("form_category") != null ||
            pictures.isNotEmpty()
    }

    val features: Set<String>?
        get() = values.getStringSet("form_features")

    /**
     * Starts from the values with form_features removed and adds each entry in turn. The result
     * follows the given list, and an empty list leaves the key removed.
     */
    fun setFeatures(features: List<String>) = setValues { values ->
        features.fold(values.remove("form_features")) { acc, feature -> acc.addToSet("form_features", feature) }
    }

    /**
     * Adds or removes only the booster entry and leaves the other features alone.
     */
    fun setBooster(enabled: Boolean) = setValues {
        if (enabled) {
            it.addToSet("form_features", "ADVERTISEMENT_BOOSTER")
        } else {
            it.removeFromSet("form_features", "ADVERTISEMENT_BOOSTER")
        }
    }

    // Translations are switched off when the form offers fewer than two locales.
    fun setForm(form: Syi2Form?) = set {
        // The values are first passed through filterAttributes for the new form. Then a form with
        // locales {nl, fr} keeps the translation flag, while a form with one locale or a null form
        // forces it to false.
        val valuesWithoutAttributes = filterAttributes(it.values, form)
        val valuesWithoutLocales = if ((form?.locales ?: emptySet()).size < 2) {
            valuesWithoutAttributes.setBoolean("form_translations_enabled", false)
        } else {
            valuesWithoutAttributes
        }
        it.copy(form = form, values = valuesWithoutLocales)
    }

    val translatedTitle: String?
        get() = values.getString(AttributeValues.TRANSLATED_TITLE)

    val translationsEnabled: Boolean
        get() = values.getBoolean("form_translations_enabled")

    fun setTranslationsEnabled(enabled: Boolean) = setValues { it.setBoolean("form_translations_enabled", enabled) }

    val minBid: Int?
        get() = values.getInt("form_min_bid")

    /**
     * The bid is stored in cents, after its validator is registered under the same key.
     */
    fun setMinBid(priceInCents: Int) {
        validators["form_min_bid"] = validatorFactory.forBid()
        setValues {
            it.setInt("form_min_bid", priceInCents)
        }
    }

    /**
     * isAutoTranslated is passed on to setTranslatedTitle, and it defaults to false for manual
     * edits.
     */
    fun setTranslatedTitle(value: String, isAutoTranslated: Boolean = false) {
        validators[AttributeValues.TRANSLATED_TITLE] = validatorFactory.forTranslatedTitle()
        setValues { it.setTranslatedTitle(value, isAutoTranslated) }
    }

    fun removeNetworkRequest(request: NetworkRequest) = setValues {
        it.removeNetworkRequest(request)
    }

    val bidEnabled: Boolean
        get() = values.getBoolean("form_bid_enabled")

    fun setBidEnabled(isEnabled: Boolean) = setValues {
        it.setBoolean("form_bid_enabled", isEnabled)
    }

    fun addNetworkRequest(request: NetworkRequest) = setValues {
        it.addNetworkRequest(request)
    }

    /**
     * True maps to the RESERVED id and false to the FIXED id. This overwrites any earlier price
     * type, including FAST_BID.
     */
    fun setReserved(isReserved: Boolean) =
        setValues { it.setInt("form_price_type", if (isReserved) PriceType.RESERVED.id else PriceType.FIXED.id) }

    /**
     * Choosing FAST_BID also switches bidding on. Other ids leave form_bid_enabled as it was, so
     * moving away from FAST_BID does not switch it off.
     */
    fun setPriceType(id: Int) = setValues {
        val newValues = it.setInt("form_price_type", id)
        when (id) {
            PriceType.FAST_BID.id -> newValues.setBoolean("form_bid_enabled", true)
            else -> newValues
        }
    }

    val priceType: Int?
        get() = values.getInt("form_price_type")

    val originalAdUrn: String?
        get() = values.getString("form_original_ad_urn")

    fun setOriginalAdUrn(urn: String) = setValues { it.setString("form_original_ad_urn", urn) }

    /**
     * Reads the same snapshot as values, through data.
     */
    val buyItNowStatus: Boolean
        get() = data.values.buyItNowStatus

    fun setBuyItNowStatus(isEnabled: Boolean) = setValues { it.setBuyItNowStatus(isEnabled) }

    val price: Int?
        get() = values.getInt("form_price")

    /**
     * The price is in cents, and its validator is replaced on every call.
     */
    fun setPrice(priceInCents: Int) {
        validators["form_price"] = validatorFactory.forPrice()
        setValues {
            it.setInt("form_price", priceInCents)
        }
    }

    fun setDiyShippingPrice(priceInCents: Int?) = setValues { it.setInt("form_dyi_price_in_cents", priceInCents) }

    val bundle: String?
        get() = values.getString("form_bundle")

    /**
     * The bundle key may be null, and its validator is still registered.
     */
    fun setBundle(key: String?) {
        validators["form_bundle"] = validatorFactory.forBundles()
        setValues { it.setString("form_bundle", key) }
    }

    val status: String?
        get() = values.getString("form_status")

    fun setStatus(source: String?) = setValues { it.setString("form_status", source) }

    /**
     * Registers the microtip validator before storing the value, like the other checked setters.
     */
    fun setMicrotip(microtip: String?) {
        validators["form_microtip"] = validatorFactory.forMicrotip()
        setValues {
            it.setString("form_microtip", microtip)
        }
    }

    val urn: String?
        get() = values.getString("form_urn")

    fun setUrn(urn: String?) = setValues { it.setString("form_urn", urn) }

    val translatedDescription: String?
        get() = values.getString(AttributeValues.TRANSLATED_DESCRIPTION)

    fun setTranslatedDescription(value: String, isAutoTranslated: Boolean = false) {
        validators[AttributeValues.TRANSLATED_DESCRIPTION] = validatorFactory.forTranslatedDescription()
        setValues { it.setTranslatedDescription(value, isAutoTranslated) }
    }

    /**
     * Stores the latest upload event in the values, so observers see progress through the usual
     * LiveData update.
     */
    fun setUploadProgress(progress: Syi2Repo.Event) = setValues { it.setUploadProgress(progress) }
    fun setSimilarAds(ads: SimilarAdsResponse?) = setValues { it.setSimilarAds(ads) }

    // Adds the value to the attribute when [set] is true, otherwise removes it.
    fun setAttributeValue(attributeKey: String, value: Any?, set: Boolean) {
        // Does nothing when there is no form or the key is not one of its attributes. The found
        // attribute's key equals attributeKey, so the !! below cannot fail.
        val attribute = (form?.syiAttributes ?: emptyList()).find { it.key == attributeKey } ?: return
        val validator = validatorFactory.forAttribute(attribute)
        validators[attribute.key!!] = validator
        // The validator is registered whether the value is added or removed.
        if (set) {
            setValues { it.add(attribute, value) }
        } else {
            setValues { it.remove(attribute, value) }
        }
    }

    val selectedCarrierOptions: Set<String>?
        get() = values.getStringSet("form_selected_carriers")

    fun addSelectedCarrierOption(carrierOptionId: String) =
        setValues { it.addToSet("form_selected_carriers", carrierOptionId) }

    /**
     * If, after the removal, getStringSet returns null while a package option is set, the package
     * option is cleared too. With selection {"a"}, removing "a" can therefore reset
     * form_package_option.
     */
    fun removeSelectedCarrierOption(carrierOptionId: String) = setValues {
        val newValues = it.removeFromSet("form_selected_carriers", carrierOptionId)
        if (newValues.getStringSet("form_selected_carriers") == null &&
            newValues.getString("form_package_option") != null
        ) {
            newValues.setString("form_package_option", null)
        } else {
            newValues
        }
    }

    /**
     * Replaces the whole carrier selection in one write, unlike the add and remove methods, which
     * change one entry each.
     */
    fun setSelectedCarrierOptions(ids: List<String>) = setValues { it.setSelectedCarrierOptions(ids) }

    fun setShippingDetails(details: ShippingDetails?) =
        setValues { it.setShippingDetails(details) }

    /**
     * Returns the value from the current snapshot, so the caller gets no live link to later
     * updates.
     */
    fun getShippingDetails(): ShippingDetails? = values.shippingDetails

    fun setSelectedShippingStateTab(shippingState: ShippingState) =
        setValues { it.setSelectedShippingStateTab(shippingState) }

    fun getSelectedShippingStateTab(): ShippingState? = data.values.selectedShippingStateTab

    // Applies suggestions only to attributes of the current form that have no value yet.
    fun setSuggestedAttributeValues(attributeSuggestions: List<AttributeSuggestionsResponse.Result.AttributeSuggestion>) {
        // The emptiness check uses this single snapshot, not values written by earlier passes of
        // the loop.
        val form = liveSyiData.value?.form ?: return
        val values = liveSyiData.value?.values ?: return
        // Suggestions without an attribute key are skipped before the lookup, so the !! on
        // attributeKey holds.
        attributeSuggestions.filter { it.attributeKey != null }.forEach { signal ->
            val attribute = form.findAttributeWithKey(signal.attributeKey!!)
            if (attribute?.key != null) {
                if (values.getRaw(attribute.key!!) == null) {
                    // Goes through setAttributeValue, so a suggested value gets its validator and
                    // is added just like user input.
                    setAttributeValue(attribute.key!!, signal.value, true)
                }
            }
        }
    }

    /**
     * Tags for pending translation requests, which are kept in the values through
     * addNetworkRequest and removeNetworkRequest.
     */
    enum class NetworkRequest {
        TITLE_TRANSLATION,
        DESCRIPTION_TRANSLATION,
    }
}
