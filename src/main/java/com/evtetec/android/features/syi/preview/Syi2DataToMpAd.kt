package com.evtetec.android.features.syi.preview

import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.utils.Io
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.util.phoneNumberIfEnabled
import com.evtetec.android.features.syi.util.toAdPrice
import com.evtetec.android.features.syi.util.toCapiMpAttributes
import com.evtetec.android.features.syi.util.websiteIfEnabled
import java.util.Date
import nl.brisabex.android.datamodel.AdAddress
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.SellerInformation

/**
 * The ad being made, as the ad view shows it: title and description of the main language, the
 * form's pictures (stored files as file: URIs), attributes, price, shipping and the seller's
 * contact details. The ad has an empty URN and starts now.
 */
internal fun Syi2Data.toMpAd(io: Io, settings: Syi2Settings): MpAd {
    val ad = CapiAd()
    ad.complete = true
    val title = values.getString(Values.titleForLocale(settings.mainLocale))
    ad.setTitle(title)
    // An empty description falls back to the title.
    ad.setDescription(values.getString(Values.descriptionForLocale(settings.mainLocale)).takeUnless { it.isNullOrEmpty() } ?: title)
    ad.setUrl(values.websiteIfEnabled)
    values.getInt("form_category")?.let { ad.setCategoryId(it) }
    ad.setAdAddress(AdAddress().apply { zipCode = values.getString("form_post_code") })
    ad.sellerInformation = SellerInformation().apply {
        phone = values.phoneNumberIfEnabled
        name = values.getString("form_user_name")
        email = settings.email
        allow_asq = true
        id = settings.userId
    }
    ad.flags = CapiAd.AdFlags().apply {
        allowBids = values.getBoolean("form_bid_enabled")
        allowSmsContact = !values.phoneNumberIfEnabled.isNullOrEmpty()
    }
    ad.setPictures(values.pictures.map { it.toMpPicture(io) })
    ad.setAttributes(toCapiMpAttributes())
    ad.setShippingDetails(values.shippingDetails)
    // The price needs a price type; without one the preview shows no price.
    if (values.getInt("form_price_type") != null) {
        ad.setPrice(toAdPrice())
    }
    ad.metaData = CapiAd.AdMetaData()
    ad.setUrn("")
    ad.metaData.startDateTime = Date()
    return ad
}

private fun Picture.toMpPicture(io: Io): MpPicture {
    val url = when (this) {
        is Picture.FromFile -> io.fileNameToFile(fileName).toURI().toString()
        is Picture.FromContent -> contentUri
        is Picture.FromHttpLink -> httpLink
    }
    return MpPicture().apply {
        large = url
        extraExtraLarge = url
        medium = url
    }
}
