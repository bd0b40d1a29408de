/*
 * Turns the sell-flow state in Syi2Data, a key-value Values store read by "form_..." keys plus an
 * optional form description, into request bodies for posting and updating ads, a persisted draft
 * record, and display-ready attributes and price. toPostAdBody and toUpdateAdBody share helpers
 * for translations, attributes, price type and features. Fields behind a switch (phone, website,
 * minimum bid, micro tip) are sent as null when their switch is off. Drafts are serialized with
 * the camel-case mapper after transient keys are removed. Record.toValues reads a draft back, and
 * valueForUi resolves the labels shown for attribute values.
 */
package com.evtetec.android.features.syi.util

import com.evtetec.android.base.Mapper
import com.evtetec.android.core.datamodel.AdFeatureType
import com.evtetec.android.core.datamodel.AdPrice
import com.evtetec.android.core.datamodel.CapiMpAttribute
import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2DraftDao
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Form.Attribute
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.attributes.AttributesFormatter
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.network.Syi2Api.PostAdBody
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody.AttributesUpdate
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody.ContactDetailsUpdate
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody.LocationUpdate
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody.PicturesUpdate
import com.evtetec.android.features.syi.network.Syi2Api.UpdateAdBody.PriceUpdate
import com.evtetec.android.core.datamodel.PriceType
import nl.brisabex.android.persistence.Syi2Dao
import java.util.AbstractMap.SimpleEntry

/**
 * Converts [Syi2Data] to a [PostAdBody] for the purpose of posting this to the backend.
 */
internal fun Syi2Data.toPostAdBody(
    settings: Syi2Settings,
    pictures: List<String>,
    addToPaymentCart: Boolean,
) = PostAdBody(
    translations = toTranslations(settings),
    categoryId = values.getInt("form_category"),
    postcode = values.getString("form_post_code"),
    phone = values.phoneNumberIfEnabled,
    userName = values.getString("form_user_name"),
    url = values.websiteIfEnabled,
    microTipDescription = microTipIfEnabled,
    imageIds = pictures,
    attributes = toAttributes(),
    features = toFeatures(),
    bundle = values.getString("form_bundle"),
    priceAmount = values.getInt("form_price"),
    priceType = toPriceType(),
    minBidAmount = values.minBidIfEnabled,
    biddingEnabled = values.getBoolean("form_bid_enabled"),
    pvSessionId = values.getString("form_session_id"),
    // delivery
    deliveryOption = values.getString("form_shipping_option"),
    shippingDetails = values.shippingDetails,
    buyerProtectionActive = values.getBoolean("form_buyer_protection_checked"),
    originalAdId = values.getString("form_original_ad_urn"),
    // cart
    isPayAtEnd = addToPaymentCart,
)

/**
 * The main-locale translation is always present; a second-locale translation is added only when
 * form_translations_enabled is true.
 */
internal fun Syi2Data.toTranslations(
    settings: Syi2Settings,
): Set<PostAdBody.Translation> {

    val mainTranslation =
        values.toTranslation(settings.mainLocale)

    val translationsEnabled =
        values.getBoolean("form_translations_enabled")

    return if (!translationsEnabled) {
        setOf(mainTranslation)
    } else {
        setOf(
            mainTranslation,
            values.toTranslation(settings.secondLocale),
        )
    }
}

/**
 * The description falls back to the title only when no description is stored for the locale; an
 * empty description is kept as it is.
 */
private fun Values.toTranslation(locale: String) =
    PostAdBody.Translation(
        languageCode = locale,
        title = getString(Values.titleForLocale(locale)),
        description = getString(Values.descriptionForLocale(locale)) ?: getString(Values.titleForLocale(locale)),
    )

/**
 * Form attributes give a key-to-type lookup, and each stored attribute is expanded through
 * splitMultiSelectValues before mapping, so a multi-select set {a, b} under one key becomes two
 * entries with that same key. A null value is sent as an empty string.
 */
private fun Syi2Data.toAttributes(): List<PostAdBody.Attribute> {
    val types = (form?.syiAttributes ?: emptyList())
        .map { it.key to it.attributeType }
        .toMap()

    return values.attributes()
        .flatMap { splitMultiSelectValues(it, types) }
        .map {
            PostAdBody.Attribute(
                key = it.key,
                value = it.value?.toString() ?: "",
                type = types[it.key]?.name ?: "",
            )
        }
}

/**
 * Returns null when nothing is stored under the attribute's key, which leaves the attribute out of
 * toCapiMpAttributes. The key must be non-null.
 */
private fun Attribute.toCapiMpAttribute(
    data: Syi2Data,
): CapiMpAttribute? {
    val value = data.values.getRaw(key!!) ?: return null

    val attribute = CapiMpAttribute()
    attribute.name = label
    attribute.values = value.toValues(this, data)
    return attribute
}

/**
 * A Set gives one Value per element and any other value gives a single Value. Each label is
 * resolved through valueForUi with the shared formatter, which must already be set.
 */
private fun Any.toValues(
    attribute: Attribute,
    data: Syi2Data,
): List<CapiMpAttribute.Value> {
    val valueList = when (this) {
        is Set<*> -> map {
            CapiMpAttribute.Value(
                null,
                data.valueForUi(attribute.key!!, it, Syi2Di.attributesFormatter!!)
            )
        }

        else -> listOf(
            CapiMpAttribute.Value(
                null,
                data.valueForUi(attribute.key!!, this, Syi2Di.attributesFormatter!!)
            )
        )
    }

    // Drop values without a display name
    return valueList.filter { (it.name ?: "").isNotEmpty() }
}

private fun splitMultiSelectValues(
    attribute: Map.Entry<String, Any?>,
    types: Map<String?, Attribute.Type?>,
): List<Map.Entry<String, Any?>> {
    // Stored values whose key has no type in the form produce no entries, so they are not sent.
    val type = types[attribute.key] ?: return listOf()

    return when (type) {
        // Each selected element becomes its own entry; a non-Set value under a multi-select key
        // gives no entries.
        Attribute.Type.MULTI_SELECT ->
            (attribute.value as? Set<*> ?: emptySet<Any>()).map {
                SimpleEntry(
                    attribute.key,
                    it
                )
            }

        else -> listOf(attribute)
    }
}

/**
 * Null when there is no form or its micro-tip flag is null or false; when the flag is on, missing
 * text is sent as an empty string instead of null.
 */
private val Syi2Data.microTipIfEnabled: String?
    get() = form?.isMicroTipEnabled?.let {
        if (it) values.getString("form_microtip") ?: "" else null
    }

/**
 * Only form attributes that have both a key and a type are kept, mapped as key to type name, so
 * the draft records each attribute's type.
 */
private fun Syi2Data.getAttributeTypes(): Map<String, String> {
    val attr = form?.syiAttributes ?: listOf()
    return buildMap {
        attr.forEach {
            val key = it.key
            val type = it.attributeType?.name
            if (key != null && type != null) {
                put(key, type)
            }
        }
    }
}

private fun Syi2Data.getPriceTypeLabel(): String {
    // form_price_type must be stored, and a missing price counts as 0 cents.
    val priceType = values.getInt("form_price_type")!!
    val price = values.getInt("form_price") ?: 0

    return when (val type = PriceType.byId(priceType)) {
        // FIXED shows the cent amount converted by PriceUtils; every other type shows its
        // translated user-friendly name, which needs the string provider to be set.
        PriceType.FIXED -> PriceUtils.centsToEuroString(price.toLong())
        else -> Syi2Di.stringProvider!!.getTranslatedString(type.userFriendlyName)
    }
}

/**
 * The minimum bid is copied whether or not bidding is switched on, and the amounts stay in cents
 * as Longs.
 */
internal fun Syi2Data.toAdPrice(): AdPrice {
    val price = AdPrice()
    price.priceType = com.evtetec.android.core.datamodel.PriceType.fromId(
        values.getInt("form_price_type")!!
    )
    price.priceAmount = values.getInt("form_price")?.toLong()
    price.initialMinimumBid = values.getInt("form_min_bid")?.toLong()
    price.priceTypeLabel = getPriceTypeLabel()
    return price
}

/**
 * A selected feature is sent only when the form marks it for sale, so nothing is sent without a
 * form. Duplicates collapse in the set.
 */
private fun Syi2Data.toFeatures() =
    values.getStringSet("form_features").orEmpty()
        .filter { form?.isActiveFeature(it) ?: false }
        .map { PostAdBody.Feature(it) }
        .toSet()

/**
 * Maps a feature name to its for-sale flag; unknown names and null flags both count as inactive.
 */
private fun Syi2Form.isActiveFeature(it: String) =
    when (it) {
        AdFeatureType.UP_CALL.name -> this.features?.featuresForSale?.upCall
        AdFeatureType.ETALAGE.name -> this.features?.featuresForSale?.etalage
        AdFeatureType.DAG_TOPPER.name -> this.features?.featuresForSale?.dagTopper
        AdFeatureType.DAG_TOPPER_3DAYS.name -> this.features?.featuresForSale?.dagTopper3Days
        AdFeatureType.DAG_TOPPER_7DAYS.name -> this.features?.featuresForSale?.dagTopper7Days
        AdFeatureType.URGENCY.name -> this.features?.featuresForSale?.urgency
        AdFeatureType.EXTRA_IMAGES_SNIPPET.name -> this.features?.featuresForSale?.extraImagesSnippet
        AdFeatureType.ADVERTISEMENT_BOOSTER.name -> this.features?.featuresForSale?.advertisementBooster
        else -> false
    } ?: false

/**
 * The update uses the same price rules as the post body, including the MIN_BID conversion in
 * toPriceType.
 */
private fun Syi2Data.toPriceUpdate() =
    PriceUpdate(
        biddingEnabled = values.getBoolean("form_bid_enabled"),
        minBidAmount = values.minBidIfEnabled,
        priceAmount = values.getInt("form_price"),
        priceType = toPriceType(),
    )

private fun Syi2Data.toPriceType(): String {
    val priceType = PriceType.byId(values.getInt("form_price_type"))
    // The minimum bid counts as 0 when bidding is off or no amount is stored.
    val minBidAmount = values.minBidIfEnabled ?: 0
    // A fixed price with a positive minimum bid is sent as MIN_BID while bidding is on. For example,
    // FIXED with form_min_bid 500 sends "MIN_BID", while FIXED with 0, no minimum bid or bidding
    // off stays "FIXED".
    return if (priceType == PriceType.FIXED && minBidAmount > 0) {
        PriceType.MIN_BID.name
    } else {
        priceType.name
    }
}

/**
 * Phone and website go through their switches, so a field that is switched off is sent as null.
 */
private fun Syi2Data.toContactDetailsUpdate() =
    ContactDetailsUpdate(
        location = LocationUpdate(
            postCode = values.getString("form_post_code"),
        ),
        phoneNumber = values.phoneNumberIfEnabled,
        sellerName = values.getString("form_user_name"),
        website = values.websiteIfEnabled,
    )

/**
 * Reuses the post helpers for translations, attributes and price, but it carries no features,
 * bundle, session id or cart flag.
 */
internal fun Syi2Data.toUpdateAdBody(
    settings: Syi2Settings,
    pictures: List<String>,
) = UpdateAdBody(
    translations = toTranslations(settings),
    categoryId = values.getInt("form_category"),
    microTipDescription = microTipIfEnabled,
    // delivery
    deliveryOption = values.getString("form_shipping_option"),
    priceUpdate = toPriceUpdate(),
    shippingDetails = values.shippingDetails,
    contactDetailsUpdate = toContactDetailsUpdate(),
    attributesUpdate = AttributesUpdate(
        attributes = toAttributes(),
    ),
    picturesUpdate = PicturesUpdate(
        pictureIds = pictures
    ),
)

/**
 * Pictures and shipping details are taken out of the map and stored as their own fields. Similar
 * ads, network requests and auto-translation hashes are also left out of the saved draft.
 */
private fun Syi2Data.toDraftDao() = Syi2DraftDao(
    values.all()
        .minus("form_similar_ads")
        .minus("form_pictures")
        .minus("form_shipping_details")
        // Upload progress is temporary, so it isn't kept in the draft
        .minus("form_upload_progress")
        .minus("form_network_requests")
        .minus("form_auto_translated_title_hash")
        .minus("form_auto_translated_description_hash"),
    pictures = values.pictures,
    shippingDetails = values.shippingDetails,
    attributeTypes = getAttributeTypes(),
)

/**
 * The draft id comes from form_draft_id and the draft is stored as a JSON string; toValues
 * reverses this.
 */
internal fun Syi2Data.toRecord() =
    Syi2Dao.Record(
        id = values.getLong("form_draft_id"),
        data = Mapper.getCamelCase().writeValueAsString(toDraftDao())
    )

/**
 * The website is returned only while form_website_enabled is on; otherwise the result is null even
 * if a URL is stored.
 */
internal val Values.websiteIfEnabled: String?
    get() = getBoolean("form_website_enabled").let {
        if (it) getString("form_website") else null
    }

/**
 * Null while bidding is off, so an earlier minimum bid is not sent.
 */
private val Values.minBidIfEnabled: Int?
    get() = getBoolean("form_bid_enabled").let {
        if (it) getInt("form_min_bid") else null
    }

/**
 * The phone number is returned only while form_phone_calls_switch is on.
 */
internal val Values.phoneNumberIfEnabled: String?
    get() = getBoolean("form_phone_calls_switch").let {
        if (it) getString("form_phone_number") else null
    }

/**
 * The let runs even when the fee is missing, which is treated as 0. A zero fee gives an empty
 * string; otherwise the euro string gets a leading space so it can be appended to a label.
 */
internal fun Syi2Data.websiteFee() =
    form?.features?.featureFees?.urlFeeInCents.let {
        val fee = it?.toInt() ?: 0

        if (fee == 0) {
            ""
        } else {
            " ${PriceUtils.centsToEuroString(fee.toLong())}"
        }
    }

/**
 * Finds the display name of the value/attribute specified by the [attrKey].
 * If the passed value is missing, will return null
 */
fun Syi2Data.valueForUi(
    attrKey: String,
    value: Any?,
    attributesFormatter: AttributesFormatter,
) = valueForUi(form?.syiAttributes, attrKey, value, attributesFormatter)

/**
 * Finds the translation/label of the value/attribute specified by the [attrKey].
 * If the passed value is missing, will return null
 */
fun valueForUi(
    attributes: List<Attribute>?,
    attrKey: String,
    value: Any?,
    attributesFormatter: AttributesFormatter,
): String? =
    if (value == null) {
        // A null value has no label.
        null
    } else {
        // The first form attribute with a matching key is used; an unknown key gives null.
        val attr = attributes?.firstOrNull { it.key == attrKey }
        when {
            attr == null -> null

            // Select types return the label of the supported value whose key equals the value, or
            // null if none matches. For multi-select, each set element is passed in separately.
            attr.attributeType == Attribute.Type.SINGLE_SELECT ||
                    attr.attributeType == Attribute.Type.MULTI_SELECT ->

                attr.supportedValues?.firstOrNull { it.key == value }?.label

            else -> attributesFormatter.format(attr, value).let { formattedValue ->
                formattedValue + attr.unit.takeIf {
                    // The unit is appended with a space only when it is non-empty; for example, a
                    // formatted "120" with unit "cm" gives "120 cm", while a null or empty unit
                    // adds nothing.
                    it.isNullOrEmpty().not()
                }?.let { " $it" }.orEmpty()
            }
        }
    }

internal fun Syi2Dao.Record.toValues(): Values {
    // Parses the JSON that toRecord wrote.
    val draft = Mapper.getCamelCase().readValue(data, Syi2DraftDao::class.java)

    // Null picture entries are dropped, and the record id overwrites any form_draft_id stored in
    // the map.
    return Values.of(draft.map.orEmpty())
        .setPictures(draft.pictures.orEmpty().filterNotNull())
        .setShippingDetails(draft.shippingDetails)
        .setLong("form_draft_id", id)
}

/**
 * Follows the form's attribute order and skips attributes that have no stored value.
 */
internal fun Syi2Data.toCapiMpAttributes() =
    form?.syiAttributes.orEmpty().mapNotNull {
        it.toCapiMpAttribute(this)
    }
