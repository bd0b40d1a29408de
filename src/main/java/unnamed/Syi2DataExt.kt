/*
 * Turns the sell-your-item form state (a Syi2Data with its form definition and AttributeValues)
 * into ad post and update request bodies, display attributes, an AdPrice and stored drafts, and
 * turns a stored draft back into AttributeValues. Fields are read from values under fixed "form_*"
 * keys, and attribute types, labels and units are looked up by key in form.syiAttributes. When
 * form is null, those lookups yield empty lists, null labels or false feature flags. Draft records
 * go to and from JSON through the camel-case mapper. Syi2Di.attributesFormatter and
 * Syi2Di.stringProvider are force-unwrapped, so they must be set before the display-value and
 * price-label paths run.
 */
package unnamed

import com.evtetec.android.core.datamodel.AdPrice
import com.evtetec.android.core.datamodel.CapiMpAttribute
import com.evtetec.android.core.datamodel.syi.BuyerProtection
import com.evtetec.android.core.datamodel.syi.ShippingConfigRequestBody
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Form
import com.evtetec.android.feature.syi.attributes.AttributesFormatter
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.price.PriceType
import unnamed.DraftStorage.DraftRecord
import unnamed.SyiApi.PostAdBody
import unnamed.SyiApi.PostAdBody.AttributeBody
import unnamed.SyiApi.PostAdBody.FeatureBody
import unnamed.SyiApi.PostAdBody.TranslationBody
import unnamed.SyiApi.UpdateAdBody
import unnamed.SyiApi.UpdateAdBody.ContactDetailsUpdate
import unnamed.SyiApi.UpdateAdBody.PicturesUpdate
import unnamed.SyiApi.UpdateAdBody.PostCodeBody
import unnamed.SyiApi.UpdateAdBody.PriceUpdate2
import unnamed.SyiApi.UpdateAdBody.UpdateAttributesBody

/**
 * A Set (a multi-select value) gives one Value per element; any other value gives a single Value.
 * Entries whose formatted text is null or empty are dropped, such as a select key with no matching
 * supported value. The attribute key must be non-null.
 */
private fun Any.toValues(attribute: Syi2Form.Attribute, data: Syi2Data): List<CapiMpAttribute.Value> {
    return when (val value = this) {
        is Set<*> -> value.map {
            CapiMpAttribute.Value(null, data.valueForUi(attribute.key!!, it, Syi2Di.attributesFormatter!!))
        }
        else -> listOf(CapiMpAttribute.Value(null, data.valueForUi(attribute.key!!, value, Syi2Di.attributesFormatter!!)))
    }.filter {
        !it.name.isNullOrEmpty()
    }
}

/**
 * Uses the loaded form's attribute list, so a null form gives null.
 */
fun Syi2Data.valueForUi(attrKey: String, value: Any?, attributesFormatter: AttributesFormatter): String? {
    return valueForUi(form?.syiAttributes, attrKey, value, attributesFormatter)
}

fun valueForUi(
    formAttributes: List<Syi2Form.Attribute>?,
    attrKey: String,
    value: Any?,
    attributesFormatter: AttributesFormatter
): String? {
    // Returns null when the value is null, the attribute list is missing or no attribute has this
    // key.
    if (value == null) return null
    if (formAttributes == null) return null
    val attribute = formAttributes.firstOrNull { it.key == attrKey } ?: return null
    return if (attribute.attributeType != Syi2Form.Attribute.Type.MULTI_SELECT &&
        attribute.attributeType != Syi2Form.Attribute.Type.SINGLE_SELECT
    ) {
        // Non-select values are formatted, and a non-empty unit is appended after a space, so a
        // formatted "120" with unit "cm" becomes "120 cm".
        attributesFormatter.format(attribute, value) +
            (if (!attribute.unit.isNullOrEmpty()) " ${attribute.unit}" else "")
    } else {
        // Select attributes show the label of the chosen supported value
        attribute.supportedValues?.find { it.key == value }?.label
    }
}

/**
 * Missing maps and pictures become empty, and null picture entries are dropped. The record id is
 * stored under "form_draft_id", which toRecord reads to write the same record back.
 */
fun DraftRecord.toValues(): AttributeValues =
    JsonMapperProvider.camelCase.readValue(data, DraftDao::class.java).let {
        AttributeValues.of(it.map ?: emptyMap<String, Any>())
            .setPictures(it.pictures.orEmpty().filterNotNull())
            .setShippingDetails(it.shippingDetails)
            .setLong("form_draft_id", id)
    }

private fun Syi2Data.getAttributeTypes(): Map<String, String> {
    // LinkedHashMap keeps the form's attribute order. Attributes with a null key or type are
    // skipped, and a repeated key keeps the last type.
    val attributeTypes = LinkedHashMap<String, String>()
    (form?.syiAttributes ?: emptyList())
        .map { it.key to it.attributeType?.name }
        .forEach { (key, type) ->
            if (key != null && type != null) {
                attributeTypes[key] = type
            }
        }
    return attributeTypes
}

private fun Syi2Data.getMicroTipIfEnabled(): String? {
    // When enabled, a missing tip is sent as an empty string. When disabled, the result is null.
    return if (form?.isMicroTipEnabled == true) values.getString("form_microtip") ?: "" else null
}

private fun AttributeValues.getMinBidIfEnabled(): Int? {
    // The minimum bid is read only while the bid switch is on, so a stale value is ignored once
    // bidding is turned off.
    return if (getBoolean("form_bid_enabled")) getInt("form_min_bid") else null
}

fun AttributeValues.getPhoneNumberIfEnabled(): String? =
    if (getBoolean("form_phone_calls_switch")) getString("form_phone_number") else null

private fun Syi2Data.getPriceTypeLabel(): String {
    // Requires a stored price type. A missing price amount counts as 0.
    val priceType = values.getInt("form_price_type")!!
    val amount = values.getInt("form_price") ?: 0
    val type = PriceType.byId(priceType)
    return when (type) {
        // Only FIXED shows an amount, formatted from cents. Every other type shows its translated
        // user-friendly name.
        PriceType.FIXED -> PriceFormatter.centsToEuroString(amount)
        else -> Syi2Di.stringProvider!!.getTranslatedString(type.userFriendlyName)
    }
}

fun AttributeValues.getWebsiteIfEnabled(): String? {
    return if (getBoolean("form_website_enabled")) {
        getString("form_website")
    } else {
        null
    }
}

/**
 * Maps a feature name to its for-sale flag. Unknown names, or a form without feature data, give
 * false.
 */
private fun Syi2Form.isActiveFeature(feature: String): Boolean {
    val featuresForSale = features?.featuresForSale
    return when (feature) {
        "DAG_TOPPER" -> featuresForSale?.dagTopper ?: false
        "DAG_TOPPER_3DAYS" -> featuresForSale?.dagTopper3Days ?: false
        "DAG_TOPPER_7DAYS" -> featuresForSale?.dagTopper7Days ?: false
        "EXTRA_IMAGES_SNIPPET" -> featuresForSale?.extraImagesSnippet ?: false
        "ETALAGE" -> featuresForSale?.etalage ?: false
        "ADVERTISEMENT_BOOSTER" -> featuresForSale?.advertisementBooster ?: false
        "UP_CALL" -> featuresForSale?.upCall ?: false
        "URGENCY" -> featuresForSale?.urgency ?: false
        else -> false
    }
}

fun Syi2Data.isReserved(): Boolean =
    values.getInt("form_price_type") == PriceType.RESERVED.id

// Expands a multi-select entry into one entry per selected value
private fun Map.Entry<String, Any?>.splitMultiSelectValues(
    attributeTypes: Map<String?, Syi2Form.Attribute.Type?>
): List<Map.Entry<String, Any?>> {
    // Entries whose key has no type in the form produce nothing, so only attributes defined by the
    // form are sent. A multi-select value that is not a Set expands to no entries.
    val type = attributeTypes[key] ?: return emptyList()
    return when (type) {
        Syi2Form.Attribute.Type.MULTI_SELECT -> ((value as? Set<*>) ?: emptySet<Any?>()).map { MultiSelectEntry(key, it) }
        else -> listOf(this)
    }
}

fun Syi2Data.toAdPrice(): AdPrice {
    val price = AdPrice()
    // Uses the core datamodel PriceType, not the feature PriceType used elsewhere in this file,
    // and requires form_price_type to be present.
    price.priceType = com.evtetec.android.core.datamodel.PriceType.fromId(values.getInt("form_price_type")!!)
    price.priceAmount = values.getInt("form_price")?.toLong()
    price.initialMinimumBid = values.getInt("form_min_bid")?.toLong()
    price.priceTypeLabel = getPriceTypeLabel()
    return price
}

/**
 * For example, a MULTI_SELECT "colour" holding {red, blue} yields two bodies with key "colour" and
 * type "MULTI_SELECT". A null value is sent as "", and a missing type as "".
 */
private fun Syi2Data.toAttributes(): List<AttributeBody> {
    val attributeTypes = (form?.syiAttributes ?: emptyList())
        .map { it.key to it.attributeType }
        .toMap()
    return values.attributes()
        .flatMap { it.splitMultiSelectValues(attributeTypes) }
        .map { entry ->
            AttributeBody(
                entry.key,
                entry.value?.toString() ?: "",
                attributeTypes[entry.key]?.name ?: ""
            )
        }
}

private fun Syi2Form.Attribute.toCapiMpAttribute(data: Syi2Data): CapiMpAttribute? {
    // Yields null when the form attribute has no stored value, so mapNotNull in toCapiMpAttributes
    // skips it.
    return data.values.getRaw(key!!)?.let { value ->
        CapiMpAttribute().also {
            it.name = label
            it.values = value.toValues(this, data)
        }
    }
}

fun Syi2Data.toCapiMpAttributes(): List<CapiMpAttribute> {
    val syiAttributes = form?.syiAttributes ?: emptyList()

    // Output follows the form's attribute order, not the order in values.
    return syiAttributes.mapNotNull { it.toCapiMpAttribute(this) }
}

/**
 * Phone and website are null while their switches are off.
 */
private fun Syi2Data.toContactDetailsUpdate() = ContactDetailsUpdate(
    PostCodeBody(values.getString("form_post_code")),
    values.getPhoneNumberIfEnabled(),
    values.getString("form_user_name"),
    values.getWebsiteIfEnabled()
)

// Leaves these keys out of the stored draft
private fun Syi2Data.toDraftDao() = DraftDao(
    values.all()
        .minus("form_similar_ads")
        .minus("form_pictures")
        .minus("form_shipping_details")
        .minus("form_upload_progress")
        .minus("form_network_requests")
        .minus("form_auto_translated_title_hash")
        .minus("form_auto_translated_description_hash"),
    values.pictures,
    values.shippingDetails,
    getAttributeTypes()
)

/**
 * Keeps only the selected features that the current form offers for sale. The final set removes
 * duplicates.
 */
private fun Syi2Data.toFeatures(): Set<FeatureBody> =
    (values.getStringSet("form_features") ?: emptySet())
        .filter { form?.isActiveFeature(it) ?: false }
        .map { FeatureBody(it) }
        .toSet()

/**
 * Picture references are passed in by the caller rather than read from values. The price fields
 * come from the same helpers as toPriceUpdate, so a posted ad and an update encode price
 * identically.
 */
fun Syi2Data.toPostAdBody(
    settings: SyiSettings,
    pictures: List<String>,
    adRoi: Boolean
) = PostAdBody(
    toTranslations(settings),
    values.getInt("form_category"),
    values.getString("form_post_code"),
    values.getPhoneNumberIfEnabled(),
    values.getString("form_user_name"),
    values.getWebsiteIfEnabled(),
    getMicroTipIfEnabled(),
    pictures,
    toAttributes(),
    values.getString("form_lp"),
    toFeatures(),
    values.getString("form_bundle"),
    values.getMinBidIfEnabled(),
    values.getInt("form_price"),
    toPriceType(),
    values.getBoolean("form_bid_enabled"),
    values.getString("form_session_id"),
    values.getString("form_shipping_option"),
    values.shippingDetails,
    values.getBoolean("form_buyer_protection_checked"),
    values.getString("form_original_ad_urn"),
    adRoi,
    toShippingConfigRequestBody(),
    values.getBuyItNowStatus()
)

private fun Syi2Data.toPriceType(): String {
    val type = PriceType.byId(values.getInt("form_price_type"))
    val minBid = values.getMinBidIfEnabled() ?: 0
    // A fixed price with a positive minimum bid is sent as "MIN_BID" while bidding is enabled; a
    // missing minimum bid counts as 0.
    return if (type == PriceType.FIXED && minBid > 0) "MIN_BID" else type.name
}

/**
 * Mirrors the price fields of toPostAdBody so that both requests share one price encoding.
 */
private fun Syi2Data.toPriceUpdate() = PriceUpdate2(
    values.getBoolean("form_bid_enabled"),
    values.getMinBidIfEnabled(),
    values.getInt("form_price"),
    toPriceType()
)

fun Syi2Data.toRecord(): DraftRecord {
    // The id comes from form_draft_id, which DraftRecord.toValues sets when a draft is reopened.
    val draft = JsonMapperProvider.camelCase.writeValueAsString(toDraftDao())
    return DraftRecord(
        values.getLong("form_draft_id"),
        draft!!
    )
}

/**
 * The selected carriers are sent as a list, and the price stays in cents.
 */
private fun Syi2Data.toShippingConfigRequestBody() = ShippingConfigRequestBody(
    values.getStringSet("form_selected_carriers")?.toList(),
    values.getString("form_package_option"),
    values.getInt("form_dyi_price_in_cents")
)

private fun AttributeValues.toTranslation(locale: String): TranslationBody {
    val title = getString(AttributeValues.titleForLocale(locale))
    val description = getString(AttributeValues.descriptionForLocale(locale))
    // When there is no description for the locale, the title is sent in its place.
    return TranslationBody(locale, title, description ?: title)
}

/**
 * The main locale is always included. The second locale is added only while the translations
 * switch is on.
 */
fun Syi2Data.toTranslations(settings: SyiSettings): Set<TranslationBody> {
    val mainTranslation = values.toTranslation(settings.mainLocale)
    if (!values.getBoolean("form_translations_enabled")) {
        return setOf(mainTranslation)
    }
    return setOf(mainTranslation, values.toTranslation(settings.secondLocale))
}

/**
 * Unlike the post body, contact, attributes, pictures and price are wrapped in nested update
 * objects, and buyer protection is read through getBuyerProtectionCheckedStatus.
 */
fun Syi2Data.toUpdateAdBody(settings: SyiSettings, pictures: List<String>) = UpdateAdBody(
    toTranslations(settings),
    getMicroTipIfEnabled(),
    values.getInt("form_category"),
    values.getString("form_shipping_option"),
    toPriceUpdate(),
    values.shippingDetails,
    toContactDetailsUpdate(),
    UpdateAttributesBody(toAttributes()),
    PicturesUpdate(pictures),
    BuyerProtection(checked = values.getBuyerProtectionCheckedStatus()),
    toShippingConfigRequestBody(),
    values.getBuyItNowStatus()
)

fun Syi2Data.websiteFee(): String {
    val fee = (form?.features?.featureFees?.urlFeeInCents ?: 0).toInt()
    // A missing or zero fee gives an empty string. Otherwise the formatted fee is prefixed with a
    // space, ready to be appended to a label.
    return if (fee == 0) "" else " " + PriceFormatter.centsToEuroString(fee)
}
