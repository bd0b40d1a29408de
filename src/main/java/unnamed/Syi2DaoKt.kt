/*
 * Converts SYI drafts between a stored record, whose data is a JSON SyiDraftPayload holding a flat
 * map of form_ keys and attribute keys, and a PartialSyiAd. toPartialSyiAd parses the JSON, reads
 * typed values from the map with the private getters, and rebuilds titles and descriptions per
 * locale, price, attributes, pictures and shipping. toRecord writes the same keys back, drops null
 * values and serialises with the same camelCase mapper. Attribute values travel as comma-joined
 * strings when read and as typed values when written.
 */
package unnamed

import com.evtetec.android.core.datamodel.AdFeatureType
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.core.datamodel.syi.SyiEndpoint
import nl.brisabex.android.capi.json.UpdateAdData.PriceUpdate
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.datamodel.PartialSyiAd.SyiAdStatus
import nl.brisabex.android.datamodel.PartialSyiAdPicture
import nl.brisabex.android.datamodel.SyiSelectedAttribute
import nl.brisabex.android.persistence.Syi2Dao.Record as DraftRecord

private const val TABLE_NAME = "syi2_drafts"

private const val COLUMN_NAME_ID = "id"

private const val COLUMN_NAME_DATA = "data"

/**
 * Keeps only the String elements, in order; anything that is not a List gives null.
 */
private fun Any?.asStringList(): ArrayList<String>? = (this as? List<*>)?.mapNotNull { it as? String }?.let { ArrayList(it) }

/**
 * Every non-form_ entry becomes an attribute. Its value is stringified, with collections
 * comma-joined, and typed from attributeTypes. It is split again if MULTI_SELECT and kept only if
 * it passes hasValue and has a non-empty type. Example: tags=[a, b] typed MULTI_SELECT becomes
 * "a,b", then two attributes a and b.
 */
private fun SyiDraftPayload.getAttributes(partialAdId: Long?): List<SyiSelectedAttribute> {
    val attributes = map.orEmpty()
    val attributeTypes = attributeTypes.orEmpty()

    val selectAttributes = attributes
        .filter { !it.key.startsWith("form_") }
        .map { item ->
            SyiSelectedAttribute(partialAdId, item.key, item.value.toValueString(), attributeTypes[item.key])
        }.flatMap(SyiSelectedAttribute::splitMultiSelectValues)
        .filter { syiSelectedAttribute ->
            syiSelectedAttribute.hasValue() && !syiSelectedAttribute.attributeType.isNullOrEmpty()
        }

    return selectAttributes
}

/**
 * A missing or wrongly typed entry gives null rather than throwing.
 */
private fun SyiDraftPayload.getBoolean(key: String): Boolean? = map.orEmpty()[key] as? Boolean

private fun SyiDraftPayload.getInt(key: String): Int? = map.orEmpty()[key] as? Int

/**
 * A number read into an untyped map may arrive as Int or Long, so both are accepted.
 */
private fun SyiDraftPayload.getLong(key: String): Long? = when (val value = map.orEmpty()[key]) {
    is Long -> value
    is Int -> value.toLong()
    else -> null
}

/**
 * The shipping option becomes a "delivery" attribute; no option gives null.
 */
private fun SyiDraftPayload.getShippingAttribute(partialAdId: Long?): SyiSelectedAttribute? {
    return getString("form_shipping_option")?.let {
        SyiSelectedAttribute.createShippingAttribute(partialAdId, "delivery", it)
    }
}

private fun SyiDraftPayload.getString(key: String): String? = map.orEmpty()[key] as? String

private fun SyiDraftPayload.getStringList(key: String): ArrayList<String>? = map.orEmpty()[key]?.asStringList()

/**
 * Names for which forString gives null are skipped.
 */
private fun PartialSyiAd.setFeatures(features: List<String>?) {
    features.orEmpty().map { AdFeatureType.forString(it) }.filterNotNull().forEach { adFeatureType ->
        this.addFeature(adFeatureType)
    }
}

/**
 * A MULTI_SELECT value "x, y" yields two attributes, x and y, trimmed; a null value yields one
 * attribute with an empty value.
 */
private fun SyiSelectedAttribute.splitMultiSelectValues(): List<SyiSelectedAttribute> {
    if (this.attributeType != "MULTI_SELECT") {
        return listOf(this)
    }

    return value.orEmpty().split(",").map {
        SyiSelectedAttribute(partialAdId, key, it.trim(), attributeType)
    }
}

/**
 * A FromContent picture is copied to a file and the copier's result is used; other kinds give null
 * and are dropped by toSyiPictures.
 */
private fun Picture.toFilename(pictureFileCopier: PictureFileCopier): String? = when (this) {
    is Picture.FromFile -> this.fileName
    is Picture.FromContent -> pictureFileCopier.copyToFile(this.contentUri)
    else -> null
}

/**
 * Reverses the attribute split. Values are grouped per key, then shaped by type: TEXT and
 * SINGLE_SELECT take the first value, NUMERIC parses it to Int, and MULTI_SELECT makes a set.
 * Other types and null results are dropped. Example: colour=red and colour=blue typed MULTI_SELECT
 * give colour to {red, blue}.
 */
private fun List<SyiSelectedAttribute>.toMap(): Map<String, Any?> {
    // all values per key in encounter order, null values included
    val map = this.fold(LinkedHashMap<String, List<String?>>()) { acc, attribute ->
        acc[attribute.key] = acc[attribute.key].orEmpty() + attribute.value
        acc
    }
    // A key with several attributes keeps the type of its last one.
    val typesMap = this.map { it.key to it.attributeType }.toMap()
    return map.map { entry ->
        val attributeType = typesMap[entry.key]
        entry.key to when (attributeType) {
            "TEXT" -> entry.value.firstOrNull()
            "NUMERIC" -> entry.value.firstOrNull()?.toIntOrNull()
            "SINGLE_SELECT" -> entry.value.firstOrNull()
            "MULTI_SELECT" -> entry.value.toSet()
            else -> null
        }
    }.filter { it.second != null }.toMap()
}

/**
 * Pictures whose filename is null or empty are dropped, so the result can be shorter than the
 * input.
 */
private fun toSyiPictures(
    pictures: List<Picture>?,
    partialAdId: Long?,
    pictureFileCopier: PictureFileCopier
): List<PartialSyiAdPicture> = pictures.orEmpty().map { picture ->
    PartialSyiAdPicture(partialAdId, picture.toFilename(pictureFileCopier))
}.filter { partialSyiAdPicture ->
    !partialSyiAdPicture.fileLocation.isNullOrEmpty()
}

/**
 * Comma-joining lets MULTI_SELECT values survive the trip through splitMultiSelectValues.
 */
private fun Any?.toValueString(): String? = when (this) {
    is Collection<*> -> this.joinToString(",")
    else -> this?.toString()
}

// region external

fun DraftRecord.toPartialSyiAd(pictureFileCopier: PictureFileCopier): PartialSyiAd {
    // Reads with the same mapper toRecord writes with, so the keys line up.
    val formData = JsonMapperProvider.camelCase.readValue(data, SyiDraftPayload::class.java)

    return PartialSyiAd().apply {
        id = this@toPartialSyiAd.id
        setEndpoint(SyiEndpoint.BFF)
        status = SyiAdStatus.CREATING
        // Locales come from keys such as form_title#nl; keys without a # part are skipped. A
        // locale with only a title still gets a null description set.
        formData.map
            ?.keys
            ?.filter { key -> key.startsWith("form_title") || key.startsWith("form_description") }
            ?.mapNotNull { key -> key.split("#").getOrNull(1) }
            ?.toSet()
            ?.forEach { locale ->
                val title = formData.getString(SyiDraftPayload.titleForLocale(locale))
                val description = formData.getString(SyiDraftPayload.descriptionForLocale(locale))
                setTitle(locale, title)
                setDescription(locale, description)
            }
        // A missing category becomes -1; toRecord drops it again, since -1.inv() is 0.
        setCategoryId(formData.getInt("form_category") ?: -1)
        price = PriceUpdate().apply {
            priceInCents = formData.getLong("form_price")
            // A missing price type defaults to FIXED.
            priceType = PriceType.fromId(formData.getInt("form_price_type") ?: PriceType.FIXED.id)
            initialMinimumBid = formData.getLong("form_min_bid")
            biddingEnabled = formData.getBoolean("form_bid_enabled")
        }
        url = formData.getString("form_website")
        microTip = formData.getString("form_microtip")
        postcode = formData.getString("form_post_code")
        sellerName = formData.getString("form_user_name")
        phoneNumber = formData.getString("form_phone_number")
        userId = formData.getString("form_user_id")
        setFeatures(formData.getStringList("form_features"))
        syiSessionId = formData.getString("form_session_id")
        // The record id becomes the partial ad id of each attribute, picture and shipping
        // attribute.
        setAttributes(formData.getAttributes(this@toPartialSyiAd.id))
        this.setLocalePicturesLegacy(toSyiPictures(formData.pictures, this@toPartialSyiAd.id, pictureFileCopier))
        shippingAttribute = formData.getShippingAttribute(this@toPartialSyiAd.id)
        shippingDetails = formData.shippingDetails
        licensePlate = formData.getString("form_lp")
    }
}

fun PartialSyiAd.toRecord(): DraftRecord {
    // Uses the keys toPartialSyiAd reads; every null value is filtered out, so absent fields leave
    // no key.
    val map = mapOf(
        "form_user_id" to userId,
        "form_user_name" to sellerName,
        "form_category" to if (categoryId?.inv() != 0) categoryId else null,
        "form_price" to price?.priceInCents,
        "form_price_type" to price?.priceType?.id,
        "form_min_bid" to price?.initialMinimumBid,
        "form_bid_enabled" to price?.biddingEnabled,
        "form_post_code" to postcode,
        "form_phone_number" to phoneNumber,
        "form_website" to url,
        "form_microtip" to microTip,
        "form_session_id" to syiSessionId,
        "form_features" to selectedFeatures.map { feature -> feature.name },
        "form_shipping_option" to shippingAttribute?.value,
        "form_shipping_method" to shippingDetails?.type,
        "form_lp" to licensePlate
    ).plus(
        // the titles per locale
        titles.orEmpty().map { entry ->
            SyiDraftPayload.titleForLocale(entry.key) to entry.value
        }
    ).plus(
        // the descriptions per locale
        descriptions.orEmpty().map { entry ->
            SyiDraftPayload.descriptionForLocale(entry.key) to entry.value
        }
    ).filterValues { it != null }

    // Only pictures with a non-empty file location are kept, each stored as FromFile.
    val pictures: List<Picture> = localePictures.orEmpty().filter { picture ->
        picture?.fileLocation.orEmpty().isNotEmpty()
    }.map { picture ->
        Picture.FromFile(picture.fileLocation)
    }

    // Saved so getAttributes can re-type the values when the draft is read.
    val attributeTypes = attributes.map { it.key to it.attributeType }.toMap()

    // Attribute entries are added last, so an attribute key equal to a form_ key replaces that
    // entry.
    val data = SyiDraftPayload(
        map + attributes.toMap(),
        pictures,
        shippingDetails,
        attributeTypes
    )

    // An id that is null or -1 is written as null.
    return DraftRecord(
        if ((this.id ?: -1L) == -1L) null else this.id,
        JsonMapperProvider.camelCase.writeValueAsString(data)
    )
}

// endregion external
