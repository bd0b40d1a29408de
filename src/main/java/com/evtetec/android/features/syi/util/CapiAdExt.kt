/*
 * Builds the form Values that prefill the ad form from a fetched ad, starting from Values.EMPTY
 * and chaining setters so that each one returns the Values used by the next. Titles and
 * descriptions are read for both the main and second locale from the settings, and the HtmlCleaner
 * cleans the descriptions. Each ad attribute becomes a setter function chosen by its type, and
 * these run last. Mapping the pictures also records each picture's id on the view model.
 */
package com.evtetec.android.features.syi.util

import com.evtetec.android.core.datamodel.CapiMpAttribute
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.features.syi.Syi2Settings
import com.evtetec.android.features.syi.Syi2ViewModel
import com.evtetec.android.features.syi.Values
import com.evtetec.android.core.datamodel.PriceType
import com.evtetec.android.features.syi.ryi.HtmlCleaner

import nl.brisabex.android.datamodel.CapiAd

private fun CapiAd.cleanMainDescription(settings: Syi2Settings, htmlCleaner: HtmlCleaner): String? {
    return htmlCleaner.clean(getDescription(settings.mainLocale))
}

private fun CapiAd.cleanTranslatedDescription(settings: Syi2Settings, htmlCleaner: HtmlCleaner): String? {
    return htmlCleaner.clean(getDescription(settings.secondLocale))
}

/**
 * An absent second-locale title counts as empty, so translations are switched on only when that
 * title has at least one character.
 */
private fun CapiAd.hasTranslatedTitle(settings: Syi2Settings) =
    (getTitle(settings.secondLocale) ?: "").isNotEmpty()

// Maps an ad attribute to a function that writes its value(s) into the form values.
private fun CapiMpAttribute.toAction(): (Values) -> Values = when (attributeType) {
    "NUMERIC" -> { values: Values ->
        values.setLong(key, this.values?.firstOrNull()?.name?.toLongOrNull())
    }
    "MULTI_SELECT" -> { values: Values ->
        (this.values ?: listOf()).fold(values) { v, it -> v.addToSet(key, it.key) }
    }
    "SINGLE_SELECT" -> { values: Values ->
        values.setString(key, this.values?.firstOrNull()?.key)
    }
    "TEXT" -> { values: Values ->
        values.setString(key, this.values?.firstOrNull()?.name)
    }
    else -> { values: Values -> values }
}

/**
 * MIN_BID is loaded into the form as FIXED, and every other id passes through PriceType.byId
 * unchanged.
 */
private fun CapiAd.toPriceType() = PriceType.byId(priceType?.id).let {
    if (it == PriceType.MIN_BID) PriceType.FIXED else it
}

/**
 * A null ad yields Values.EMPTY. Boolean switches come from presence: the phone-calls switch is on
 * only for a non-null, non-empty phone, the website switch only for a non-empty url, and bidding
 * defaults to false when flags are missing. Attribute setters run in list order after all the
 * fixed keys. A MULTI_SELECT attribute with values a and b adds a, then b, to the set under its
 * key.
 */
fun CapiAd?.toValues(viewModel: Syi2ViewModel, settings: Syi2Settings, htmlCleaner: HtmlCleaner): Values {
    return this?.let {
        Values.EMPTY
            .setString("form_urn", it.urn)
            .setString(Values.MAIN_TITLE, it.getTitle(settings.mainLocale))
            .setString(Values.MAIN_DESCRIPTION, it.cleanMainDescription(settings, htmlCleaner))
            .setString(Values.TRANSLATED_TITLE, it.getTitle(settings.secondLocale))
            .setString(Values.TRANSLATED_DESCRIPTION, it.cleanTranslatedDescription(settings, htmlCleaner))
            .setBoolean("form_translations_enabled", it.hasTranslatedTitle(settings))
            .setString("form_user_name", it.sellerInformation?.name)
            .setInt("form_category", it.categoryId)
            .setString("form_microtip", it.microTip)
            .setInt("form_price", it.priceInCents?.toInt())
            .setInt("form_price_type", it.toPriceType().id)
            .setInt("form_min_bid", it.price?.initialMinimumBid?.toInt())
            .setBoolean("form_bid_enabled", it.flags?.allowBids ?: false)
            .setString("form_post_code", it.adAddress?.zipCode)
            .setString("form_phone_number", it.sellerInformation?.phone)
            .setBoolean("form_phone_calls_switch", !it.sellerInformation?.phone.isNullOrEmpty())
            .setString("form_website", it.url)
            .setBoolean("form_website_enabled", (it.url ?: "").isNotEmpty())
            .setShippingDetails(it.shippingDetails)
            .setString("form_shipping_method", it.shippingDetails?.type)
            .setString("form_shipping_option", it.shipping?.values?.firstOrNull()?.id)
            .setBoolean("form_buyer_allowed_in_syi", it.flags?.buyersProtectionAllowed)
            .setPictures((it.pictures ?: emptyList()).map { Picture.FromHttpLink(it.urlXXL) to it.id }
                .map {
                    // Registers the Picture object with the ad's picture id on the view model,
                    // then passes that same object on, so the form list and the view model hold
                    // one instance.
                    viewModel.setUploadedPictureId(it.first, it.second)
                    it.first
                })
            .let { values -> (it.attributes ?: emptyList()).map { it.toAction() }.fold(values) { v, it -> it(v) } }
    } ?: Values.EMPTY
}
