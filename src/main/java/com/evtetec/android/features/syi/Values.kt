package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.PriceType

import com.evtetec.android.core.datamodel.Picture
import nl.brisabex.android.MpApplication
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.ShippingDetails

/**
 * The values typed into the SYI-v2 form. Immutable: every setter returns a new [Values].
 * Form fields live under "form_*" keys; every other key is an ad attribute ([attributes]).
 * A setter given null removes its key. Pictures, shipping details, similar ads, upload progress and
 * running network requests are kept beside the keyed values.
 */
class Values private constructor(
    private val map: Map<String, Any>,
    val pictures: List<Picture> = emptyList(),
    val shippingDetails: ShippingDetails? = null,
    val similarAds: SimilarAdsResponse? = null,
    val uploadProgress: Syi2Repo.UploadProgress? = null,
    val networkRequests: Set<Syi2Model.NetworkRequest> = emptySet(),
) {
    val size: Int get() = map.size

    /** The keyed values, for storing a draft. */
    fun all(): Map<String, Any> = map

    fun getRaw(key: String): Any? = map[key]
    fun getString(key: String): String? = map[key] as? String
    fun getInt(key: String): Int? = (map[key] as? Number)?.toInt()
    fun getLong(key: String): Long? = (map[key] as? Number)?.toLong()
    fun getBoolean(key: String, default: Boolean = false): Boolean = map[key] as? Boolean ?: default

    @Suppress("UNCHECKED_CAST")
    fun getStringSet(key: String): Set<String>? = (map[key] as? Collection<String>)?.toSet()

    /** The ad attributes: every value whose key is no form field. */
    fun attributes(): Map<String, Any> = map.filterKeys { !it.startsWith(FORM_PREFIX) }

    fun setRaw(key: String, value: Any?): Values = with(if (value == null) map - key else map + (key to value))
    fun setString(key: String, value: String?): Values = setRaw(key, value)
    fun setInt(key: String, value: Int?): Values = setRaw(key, value)
    fun setLong(key: String, value: Long?): Values = setRaw(key, value)
    fun setBoolean(key: String, value: Boolean?): Values = setRaw(key, value)
    fun remove(key: String): Values = with(map - key)

    fun addToSet(key: String, value: String?): Values {
        value ?: return this
        return setRaw(key, getStringSet(key).orEmpty() + value)
    }

    fun removeFromSet(key: String, value: String?): Values {
        val rest = getStringSet(key).orEmpty() - setOfNotNull(value)
        return if (rest.isEmpty()) remove(key) else setRaw(key, rest)
    }

    /** These values with the other's added: its keys win, and so do its pictures and details when it has them. */
    operator fun plus(other: Values): Values = Values(
        map + other.map,
        other.pictures.ifEmpty { pictures },
        other.shippingDetails ?: shippingDetails,
        other.similarAds ?: similarAds,
        other.uploadProgress ?: uploadProgress,
        networkRequests + other.networkRequests,
    )

    fun setPictures(pictures: List<Picture>): Values = copy(pictures = pictures)
    fun setShippingDetails(details: ShippingDetails?): Values = copy(shippingDetails = details)
    fun setSimilarAds(ads: SimilarAdsResponse?): Values = copy(similarAds = ads)
    fun setUploadProgress(progress: Syi2Repo.UploadProgress?): Values = copy(uploadProgress = progress)
    fun addNetworkRequest(request: Syi2Model.NetworkRequest): Values = copy(networkRequests = networkRequests + request)
    fun removeNetworkRequest(request: Syi2Model.NetworkRequest): Values = copy(networkRequests = networkRequests - request)

    private fun with(map: Map<String, Any>) =
        Values(map, pictures, shippingDetails, similarAds, uploadProgress, networkRequests)

    private fun copy(
        pictures: List<Picture> = this.pictures,
        shippingDetails: ShippingDetails? = this.shippingDetails,
        similarAds: SimilarAdsResponse? = this.similarAds,
        uploadProgress: Syi2Repo.UploadProgress? = this.uploadProgress,
        networkRequests: Set<Syi2Model.NetworkRequest> = this.networkRequests,
    ) = Values(map, pictures, shippingDetails, similarAds, uploadProgress, networkRequests)

    override fun equals(other: Any?): Boolean =
        other is Values && map == other.map && pictures == other.pictures &&
            shippingDetails == other.shippingDetails && similarAds == other.similarAds &&
            uploadProgress == other.uploadProgress && networkRequests == other.networkRequests

    override fun hashCode(): Int = map.hashCode() * 31 + pictures.hashCode()

    override fun toString(): String = "Values($map, pictures=$pictures)"

    companion object {
        private const val FORM_PREFIX = "form_"
        val MAIN_TITLE: String get() = titleForLocale(MpApplication.getInstance().localeAsString)
        val MAIN_DESCRIPTION: String get() = descriptionForLocale(MpApplication.getInstance().localeAsString)
        val TRANSLATED_TITLE: String get() = titleForLocale(MpApplication.getInstance().altLocaleAsString)
        val TRANSLATED_DESCRIPTION: String get() = descriptionForLocale(MpApplication.getInstance().altLocaleAsString)

        val EMPTY = Values(emptyMap())

        /** A new form starts empty, at a fixed (asking) price. */
        val DEFAULT_FOR_SYI = EMPTY.setInt("form_price_type", PriceType.FIXED.id)

        fun of(map: Map<String, Any?>): Values = Values(map.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())

        /** The title key of a locale, as drafts store it (read back by the my-ads page). */
        fun titleForLocale(locale: String): String = "form_title#$locale"

        fun descriptionForLocale(locale: String): String = "form_description#$locale"
    }
}
