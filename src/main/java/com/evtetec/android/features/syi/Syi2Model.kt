package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.Picture

/**
 * Removes attributes whose keys the form does not list; null form returns values unchanged.
 */
internal fun Values.filterAttributes(form: Syi2Form?) =
    form?.let {
        val syiAttributes = form.syiAttributes.orEmpty().map { it.key }
        val attributes = attributes().filter { !syiAttributes.contains(it.key) }
        attributes.entries.fold(this) { values, attribute -> values.remove(attribute.key) }
    } ?: this

internal fun Syi2Form.findAttributeWithKey(key: String) = syiAttributes.orEmpty().firstOrNull { key == it.key }

private val Picture.rawUri: String?
    get() =
        when (this) {
            is Picture.FromFile -> fileName
            is Picture.FromContent -> contentUri
            is Picture.FromHttpLink -> httpLink
        }

/**
 * Matching pictures are swapped; a null picture removes them.
 */
internal fun List<Picture>.replace(uri: String, picture: Picture?) = map {
    if (it.rawUri == uri) picture else it
}.mapNotNull { it }

/**
 * The text hash is written only for auto-translated text.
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
 * Same rule as the translated description.
 */
internal fun Values.setTranslatedTitle(value: String, isAutoTranslated: Boolean): Values {
    val updated = setString(Values.TRANSLATED_TITLE, value)
    return if (isAutoTranslated) {
        updated.setInt("form_auto_translated_title_hash", value.hashCode())
    } else {
        updated
    }
}
