/*
 * Holds the state of one SYI form session as a single immutable Syi2Data inside LiveData, which
 * observers reach through asLiveData. Each setter goes through set or setValues: they read the
 * current snapshot, build a changed copy and publish it, so a change replaces the whole snapshot
 * rather than mutating it. Setters for validated fields first register a validator from the
 * injected factory under the same key they then write. Read-only properties read straight from the
 * current snapshot, mostly under form_ prefixed keys. The top-level helpers build the new Values
 * or picture lists that these setters publish.
 */
package nl.brisabex.android.features.syi

import com.evtetec.android.core.datamodel.Picture
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.features.syi.attributes.selection.add
import nl.brisabex.android.features.syi.attributes.selection.remove
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.network.Syi2Api
import nl.brisabex.android.features.syi.price.PriceType
import nl.brisabex.android.features.syi.validation.Validator
import nl.brisabex.android.features.syi.validation.Validators

/**
 * Drops stored attribute values whose key is not one of the form's attribute keys. For example,
 * form keys brand and size with stored brand and color leave only brand. A null form keeps every
 * value.
 */
internal fun Values.filterAttributes(form: Syi2Form?): Values = when (form) {
    null -> this
    else -> {
        val keys = form.syiAttributes.orEmpty().map { it.key }
        val attributes = attributes().filterKeys { it !in keys }.entries

        // Each removal returns a new Values, so the fold threads the result of one removal into
        // the next.
        attributes.fold(this) { acc, entry -> acc.remove(entry.key) }
    }
}

/**
 * Stores the text and, only when it was auto-translated, also records its String hashCode under a
 * separate key. A manual edit leaves any hash recorded earlier in place.
 */
internal fun Values.setTranslatedDescription(value: String, isAutoTranslated: Boolean): Values =
    setString(Values.TRANSLATED_DESCRIPTION, value).let {
        if (isAutoTranslated) {
            it.setInt("form_auto_translated_description_hash", value.hashCode())
        } else {
            it
        }
    }

/**
 * Same as setTranslatedDescription, but for the translated title and its own hash key.
 */
internal fun Values.setTranslatedTitle(value: String, isAutoTranslated: Boolean): Values =
    setString(Values.TRANSLATED_TITLE, value).let {
        if (isAutoTranslated) {
            it.setInt("form_auto_translated_title_hash", value.hashCode())
        } else {
            it
        }
    }

internal fun Syi2Form.findAttributeWithKey(key: String): Syi2Form.Attribute? =
    syiAttributes.orEmpty().find { it.key == key }

/**
 * The when has no else branch, so adding a Picture subtype will not compile until it gets a branch
 * here.
 */
private fun Picture.getRawUri(): String =
    when (this) {
        is Picture.FromFile -> fileName
        is Picture.FromContent -> contentUri
        is Picture.FromHttpLink -> httpLink
    }

/**
 * Replaces every picture whose raw URI equals uri; passing null removes those pictures instead,
 * because mapNotNull drops the null results. Pictures that do not match keep their order.
 */
internal fun List<Picture>.replace(uri: String, picture: Picture?): List<Picture> =
    mapNotNull {
        when (it.getRawUri() == uri) {
            true -> picture
            else -> it
        }
    }

class Syi2Model {
    /**
     * Starts from EMPTY, so value is never null and the non-null reads below rely on that.
     */
    private val liveSyiData = MutableLiveData<Syi2Data>().apply {
        value = Syi2Data.EMPTY
    }

    /**
     * Both are read once at construction, which throws NullPointerException if Syi2Di does not
     * hold them yet.
     */
    private val validatorFactory: Validator.Factory = Syi2Di.validatorFactory!!
    private val validators: Validators = Syi2Di.validators!!

    enum class NetworkRequest {
        TITLE_TRANSLATION, DESCRIPTION_TRANSLATION
    }

    data class DataForAttributeSuggestions(val l2Id: Int, val text: String)

    /**
     * Reads and writes LiveData.value, so every state change must run on the main thread, as
     * MutableLiveData.setValue requires.
     */
    private fun set(block: ((Syi2Data) -> Syi2Data)) {
        val value = liveSyiData.value!!
        liveSyiData.value = block(value)
    }

    private fun setValues(block: ((Values) -> Values)) {
        set { it.copy(values = block(it.values)) }
    }

    fun addNetworkRequest(request: NetworkRequest) {
        setValues { it.addNetworkRequest(request) }
    }

    fun addValues(values: Values) {
        setValues { it.plus(values) }
    }

    fun asLiveData(): LiveData<Syi2Data> {
        return liveSyiData
    }

    val barcode get() = liveSyiData.value!!.values.getString("form_barcode")

    val bidEnabled get() = liveSyiData.value!!.values.getBoolean("form_bid_enabled")

    val bundle get() = liveSyiData.value!!.values.getString("form_bundle")

    val categoryId get() = liveSyiData.value!!.values.getInt("form_category")

    val data get() = liveSyiData.value!!

    /**
     * Null when no category is set or when title and description are both null or blank. Non-blank
     * parts are joined with a comma: title Bike and description Red bike give Bike,Red bike; a
     * blank description gives just Bike.
     */
    val dataForAttributeSuggestions: DataForAttributeSuggestions?
        get() {
            val l2Id = categoryId ?: return null
            val text = arrayOf(mainTitle, mainDescription).toList().filterNot { it.isNullOrBlank() }.joinToString(",")
            if (text.isEmpty()) return null
            return DataForAttributeSuggestions(l2Id, text)
        }

    val draftId get() = liveSyiData.value!!.values.getLong("form_draft_id")

    val features get() = liveSyiData.value!!.values.getStringSet("form_features")

    val form get() = liveSyiData.value!!.form

    val mainDescription get() = liveSyiData.value!!.values.getString(Values.MAIN_DESCRIPTION)

    val mainTitle get() = liveSyiData.value!!.values.getString(Values.MAIN_TITLE)

    val minBid get() = liveSyiData.value!!.values.getInt("form_min_bid")

    val originalAdUrn get() = liveSyiData.value!!.values.getString("form_original_ad_urn")

    val phoneNumber get() = liveSyiData.value!!.values.getString("form_phone_number")

    val pictures: List<Picture> get() = liveSyiData.value!!.values.pictures

    val postCode get() = liveSyiData.value!!.values.getString("form_post_code")

    val price get() = liveSyiData.value!!.values.getInt("form_price")

    val priceType get() = liveSyiData.value!!.values.getInt("form_price_type")

    val shippingDetails get() = liveSyiData.value!!.values.shippingDetails

    val shippingMethod get() = liveSyiData.value!!.values.getString("form_shipping_method")

    val shippingOption get() = liveSyiData.value!!.values.getString("form_shipping_option")

    val status get() = liveSyiData.value!!.values.getString("form_status")

    val translatedDescription get() = liveSyiData.value!!.values.getString(Values.TRANSLATED_DESCRIPTION)

    val translatedTitle get() = liveSyiData.value!!.values.getString(Values.TRANSLATED_TITLE)

    val translationsEnabled get() = liveSyiData.value!!.values.getBoolean("form_translations_enabled")

    val urn get() = liveSyiData.value!!.values.getString("form_urn")

    val userName get() = liveSyiData.value!!.values.getString("form_user_name")

    val values get() = liveSyiData.value!!.values

    val website get() = liveSyiData.value!!.values.getString("form_website")

    /**
     * True as soon as any one of title, description, category or at least one picture is present.
     */
    fun hasDataForDraft(): Boolean {
        with(liveSyiData.value!!.values) {
            return getString(Values.MAIN_TITLE) != null ||
                    getString(Values.MAIN_DESCRIPTION) != null ||
                    getInt("form_category") != null ||
                    pictures.isNotEmpty()
        }
    }

    fun removeNetworkRequest(request: NetworkRequest) {
        setValues { it.removeNetworkRequest(request) }
    }

    fun removePicture(picture: Picture) {
        setValues { it.setPictures(it.pictures - picture) }
    }

    fun replacePicture(uri: String, picture: Picture?) {
        setValues { it.setPictures(it.pictures.replace(uri, picture)) }
    }

    /**
     * Does nothing when there is no form or the form has no attribute with this key. Otherwise it
     * registers that attribute's validator, then adds the value when isChecked is true and removes
     * it when false.
     */
    fun setAttributeValue(attributeKey: String, value: Any?, isChecked: Boolean) {
        val attribute = liveSyiData.value!!.form?.syiAttributes.orEmpty().find { it.key == attributeKey } ?: return
        validators[attribute.key!!] = validatorFactory.forAttribute(attribute)
        if (isChecked) {
            setValues { it.add(attribute, value) }
        } else {
            setValues { it.remove(attribute, value) }
        }
    }

    fun setBarcode(barcode: String?) {
        setValues { it.setString("form_barcode", barcode) }
    }

    fun setBidEnabled(isEnabled: Boolean) {
        setValues { it.setBoolean("form_bid_enabled", isEnabled) }
    }

    fun setBooster(enabled: Boolean) {
        setValues {
            val booster = AdFeatureType.ADVERTISEMENT_BOOSTER.name
            // Adds or removes only the booster entry and leaves any other features in the set
            // untouched.
            if (enabled) it.addToSet("form_features", booster) else it.removeFromSet("form_features", booster)
        }
    }

    fun setBundle(key: String?) {
        validators["form_bundle"] = validatorFactory.forBundles()
        setValues { it.setString("form_bundle", key) }
    }

    /**
     * Stores the category and keeps the current form only if it belongs to that same category.
     * Returns true when no form is left, whether it was cleared or already absent: a form for
     * category 5 with id 7 gives true, the same id 5 gives false.
     */
    fun setCategoryAndResetForm(id: Int?): Boolean {
        validators["form_category"] = validatorFactory.forCategory()
        set {
            val values = it.values.setInt("form_category", id)
            val form = if (it.form == null || it.form.categoryId != id) null else it.form
            it.copy(values = values, form = form)
        }
        return data.form == null
    }

    fun setDraftId(id: Long?) {
        setValues { it.setLong("form_draft_id", id) }
    }

    fun setEmail(email: String?) {
        setValues { it.setString("form_email", email) }
    }

    /**
     * Clears the whole feature set first, so the result holds exactly the given features.
     */
    fun setFeatures(features: List<String>) {
        setValues { values ->
            var r = values.remove("form_features")
            features.forEach { r = r.addToSet("form_features", it) }
            r
        }
    }

    /**
     * Strips values for attributes the new form lacks, then forces translations off when the form
     * offers fewer than two locales. A null form counts as zero locales, so it also turns
     * translations off.
     */
    fun setForm(form: Syi2Form?) {
        set {
            val values = it.values.filterAttributes(form)
            it.copy(form = form, values = if ((form?.locales.orEmpty().size < 2)) values.setBoolean("form_translations_enabled", false) else values)
        }
    }

    fun setMainDescription(value: String) {
        validators[Values.MAIN_DESCRIPTION] = validatorFactory.forMainDescription()
        setValues { it.setString(Values.MAIN_DESCRIPTION, value) }
    }

    fun setMainTitle(value: String) {
        validators[Values.MAIN_TITLE] = validatorFactory.forMainTitle()
        setValues { it.setString(Values.MAIN_TITLE, value) }
    }

    fun setMicrotip(microtip: String?) {
        validators["form_microtip"] = validatorFactory.forMicrotip()
        setValues { it.setString("form_microtip", microtip) }
    }

    fun setMinBid(priceInCents: Int) {
        validators["form_min_bid"] = validatorFactory.forBid()
        setValues { it.setInt("form_min_bid", priceInCents) }
    }

    fun setOriginalAdUrn(urn: String) {
        setValues { it.setString("form_original_ad_urn", urn) }
    }

    fun setPhoneCallsEnabled(enabled: Boolean?) {
        setValues { it.setBoolean("form_phone_calls_switch", enabled) }
    }

    fun setPhoneNumber(phoneNumber: String?) {
        setValues { it.setString("form_phone_number", phoneNumber) }
    }

    fun setPictures(pictures: List<Picture>) {
        setValues { it.setPictures(pictures) }
    }

    fun setPostCode(postCode: String?) {
        validators["form_post_code"] = validatorFactory.forPostCode()
        setValues { it.setString("form_post_code", postCode) }
    }

    fun setPrice(priceInCents: Int) {
        validators["form_price"] = validatorFactory.forPrice()
        setValues { it.setInt("form_price", priceInCents) }
    }

    /**
     * Choosing FAST_BID also switches bidding on; other price types leave the bid flag as it was.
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
     * Writes RESERVED or FIXED, overwriting any other price type: passing false after FAST_BID
     * yields FIXED.
     */
    fun setReserved(isReserved: Boolean) {
        setValues { it.setInt("form_price_type", (if (isReserved) PriceType.RESERVED else PriceType.FIXED).id) }
    }

    fun setSessionId(id: String) {
        setValues { it.setString("form_session_id", id) }
    }

    fun setShippingDetails(details: ShippingDetails?) {
        setValues { it.setShippingDetails(details) }
    }

    fun setShippingMethod(method: String) {
        setValues { it.setString("form_shipping_method", method) }
    }

    fun setShippingOption(option: String?) {
        setValues { it.setString("form_shipping_option", option) }
    }

    fun setSimilarAds(ads: SimilarAdsResponse?) {
        setValues { it.setSimilarAds(ads) }
    }

    fun setStatus(source: String?) {
        setValues { it.setString("form_status", source) }
    }

    /**
     * Fills only attributes the form knows and that have no stored value yet; suggestions without
     * a key or for keys missing from the form are skipped. A null form or null values makes this a
     * no-op.
     */
    fun setSuggestedAttributeValues(attributeSuggestions: List<Syi2Api.AttributeSuggestionsResponse.Suggestion>) {
        val form: Syi2Form = liveSyiData.value?.form ?: return
        val values: Values = liveSyiData.value?.values ?: return
        // The emptiness check uses the values snapshot taken before the loop, so every suggestion
        // is judged against the state as it was on entry.
        attributeSuggestions.filter { it.attributeKey != null }.forEach { suggestion ->
            form.findAttributeWithKey(suggestion.attributeKey!!)?.let { attribute ->
                if (attribute.key != null && values.getRaw(attribute.key!!) == null) {
                    setAttributeValue(attribute.key!!, suggestion.value, true)
                }
            }
        }
    }

    fun setTranslatedDescription(value: String, isAutoTranslated: Boolean = false) {
        validators[Values.TRANSLATED_DESCRIPTION] = validatorFactory.forTranslatedDescription()
        setValues { it.setTranslatedDescription(value, isAutoTranslated) }
    }

    fun setTranslatedTitle(value: String, isAutoTranslated: Boolean = false) {
        validators[Values.TRANSLATED_TITLE] = validatorFactory.forTranslatedTitle()
        setValues { it.setTranslatedTitle(value, isAutoTranslated) }
    }

    fun setTranslationsEnabled(enabled: Boolean) {
        setValues { it.setBoolean("form_translations_enabled", enabled) }
    }

    fun setUploadProgress(progress: Syi2Repo.UploadProgress) {
        setValues { it.setUploadProgress(progress) }
    }

    fun setUrn(urn: String?) {
        setValues { it.setString("form_urn", urn) }
    }

    fun setUserId(id: String?) {
        setValues { it.setString("form_user_id", id) }
    }

    fun setUserName(userName: String?) {
        setValues { it.setString("form_user_name", userName) }
    }

    fun setWebsite(value: String?) {
        setValues { it.setString("form_website", value) }
    }

    fun setWebsiteEnabled(enabled: Boolean) {
        setValues { it.setBoolean("form_website_enabled", enabled) }
    }
}
